package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;

/**
 * Joins a TabHost to a ViewPager inside a fragment: each tab pages in a child fragment, and
 * selecting a tab or swiping a page keeps the two in step.
 */
public class TabsAdapter extends FragmentPagerAdapter implements TabHost.OnTabChangeListener,
		ViewPager.OnPageChangeListener {

	/**
	 * A host activity implementing this hears the index of the page selected.
	 */
	public interface TabChangeListener {
		void setSearchTabIndex(int tabIndex);
	}

	private final Fragment fragment;
	private final TabHost tabHost;
	private final ViewPager viewPager;
	private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
	private TabChangeListener tabChangeListener;

	static final class TabInfo {
		final Class<?> clss;
		final Bundle args;

		TabInfo(Class<?> clss, Bundle args) {
			this.clss = clss;
			this.args = args;
		}
	}

	/**
	 * The pager shows the content, so each tab gets an empty view.
	 */
	static class EmptyTabFactory implements TabHost.TabContentFactory {
		private final Context context;

		EmptyTabFactory(Context context) {
			this.context = context;
		}

		@Override
		public View createTabContent(String tag) {
			View view = new View(context);
			view.setMinimumWidth(0);
			view.setMinimumHeight(0);
			return view;
		}
	}

	public TabsAdapter(Fragment fragment, TabHost tabHost, ViewPager viewPager) {
		super(fragment.getChildFragmentManager());
		this.fragment = fragment;
		this.tabHost = tabHost;
		this.viewPager = viewPager;
		tabHost.setOnTabChangedListener(this);
		viewPager.setAdapter(this);
		viewPager.setOnPageChangeListener(this);
	}

	/**
	 * A container fragment can hear the selected page itself, besides a host activity.
	 */
	public void setTabChangeListener(TabChangeListener tabChangeListener) {
		this.tabChangeListener = tabChangeListener;
	}

	public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
		tabSpec.setContent(new EmptyTabFactory(tabHost.getContext()));
		tabs.add(new TabInfo(clss, args));
		tabHost.addTab(tabSpec);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public Fragment getItem(int position) {
		TabInfo info = tabs.get(position);
		return Fragment.instantiate(tabHost.getContext(), info.clss.getName(), info.args);
	}

	@Override
	public void onTabChanged(String tabId) {
		viewPager.setCurrentItem(tabHost.getCurrentTab());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Selecting the tab must not take the focus away from the pager.
		TabWidget widget = tabHost.getTabWidget();
		int oldFocusability = widget.getDescendantFocusability();
		widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		tabHost.setCurrentTab(position);
		widget.setDescendantFocusability(oldFocusability);
		if (tabChangeListener != null) {
			tabChangeListener.setSearchTabIndex(position);
		}
		if (fragment.getActivity() instanceof TabChangeListener) {
			((TabChangeListener) fragment.getActivity()).setSearchTabIndex(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
