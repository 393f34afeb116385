/*
 * Supplies banner pages to a ViewPager: each position gets a HomeBannerFragment built from the
 * banner at that index. The page count and page titles come from the same list. It also gives a
 * pager indicator one icon for every page.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.viewpagerindicator.IconPagerAdapter;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.fragement.home.HomeBannerFragment;
import com.ys.android.hixiaoqu.modal.Banner;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerFragmentAdapter extends FragmentPagerAdapter implements
		View.OnClickListener, IconPagerAdapter {

	/**
	 * Starts as an empty list, so getCount returns 0 until setBanners supplies data. setBanners
	 * stores the caller's list itself rather than a copy.
	 */
	private List<Banner> banners = new ArrayList<Banner>();

	public List<Banner> getBanners() {
		return banners;
	}

	public void setBanners(List<Banner> banners) {
		this.banners = banners;
	}

	private Context context;

	public HomeBannerFragmentAdapter(FragmentManager fm,Context context) {
		super(fm);
		this.context = context;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls getItem only when it has no fragment for that position yet. A
		// fragment built here keeps its banner even if the list changes later.
		return HomeBannerFragment
				.newInstance(banners.get(position),context);
	}

	@Override
	public int getCount() {
		return banners.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return banners.get(position).getTitle();
	}

	@Override
	public int getIconResId(int position) {
		
		// Every page gets the same icon, whatever its position.
		return R.drawable.ic_dd;
	}

	@Override
	public void onClick(View v) {

	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Delegates to FragmentPagerAdapter, which detaches the fragment rather than removing it,
		// and then logs.
		super.destroyItem(container, position, object);
		Log.i("INFO", "Destroy Item...");
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		
		return super.isViewFromObject(view, object);
	}

}
