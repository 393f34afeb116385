/*
 * Gives the welcome pager a fixed number of pages, PAGE_COUNT. For each position it builds a new
 * WelcomeFragment and tells it its index and the host context.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ys.android.hixiaoqu.fragement.home.WelcomeFragment;

/**
 * 欢迎页的四个页面，每页是一个告知了页码的WelcomeFragment
 */
public class WelcomeFragmentAdapter extends FragmentPagerAdapter {
	public static final int PAGE_COUNT = 4;

	private Context context;

	/**
	 * Call this before the pager asks for pages; fragments created earlier get a null context.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	public WelcomeFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		WelcomeFragment fragment = new WelcomeFragment();
		fragment.setPageIndex(position);
		fragment.setHostContext(context);
		return fragment;
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}
}
