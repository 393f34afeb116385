/*
 * Supplies a pager with exactly four pages, each a new CityListFragment given its page index and
 * the host context. Every tab indicator uses the same icon.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.viewpagerindicator.IconPagerAdapter;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.fragement.location.CityListFragment;

public class CityListFragmentAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
	public static final int PAGE_COUNT = 4;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	private Context context;

	public CityListFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// The context is read when a page is created, so calling setContext later does not reach
		// pages already made; a null context is passed on as is.
		CityListFragment listFragment = new CityListFragment();
		listFragment.setPosition(position);
		listFragment.setHostContext(context);
		return listFragment;
	}

	@Override
	public int getIconResId(int position) {
		return R.drawable.ic_more;
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}
}
