/*
 * Builds the nearby screen as two tabs, shops by distance and shops by category, shown through a
 * ViewPager. onCreateView prepares the TabHost and gives each tab spec and its fragment class to a
 * TabsAdapter that links the TabHost to the ViewPager. The current tab's tag is saved in the state
 * bundle and restored when the view is recreated.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.adapter.TabsAdapter;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.fragement.base.CategoryFragement;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * <p><p>附近内容主Fragment.
 * 
 */
public class NearByContainerFragement extends BaseFragement {
	
	private TabHost tabHost;
	
	public NearByContainerFragement() {
		super();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.tab_near_container, container, false);
		tabHost = (TabHost)v.findViewById(R.id.tabhostHome);
		
		// setup() must run before any tab is added, because this TabHost is not hosted by a
		// TabActivity.
		tabHost.setup();
		ViewPager viewPager = (ViewPager) v.findViewById(R.id.vpHome);
		final TabsAdapter tabsAdapter = new TabsAdapter(this, tabHost, viewPager);

		View distanceView = inflater.inflate(R.layout.tab_indicator, tabHost.getTabWidget(), false);
		TextView distanceTitle = (TextView) distanceView.findViewById(R.id.tvTabIndicator);
		distanceTitle.setText(ResourceUtils.getText(getActivity(), R.string.near_by_distance));
		// The tag is the localized title, so a saved tag only matches when the same string
		// resources are loaded.
		TabSpec distanceSpec = tabHost.newTabSpec(ResourceUtils.getText(getActivity(), R.string.near_by_distance)).setIndicator(distanceView);
		tabsAdapter.addTab(distanceSpec, NearByDistanceFragement.class, null);

		View categoryView = inflater.inflate(R.layout.tab_indicator, tabHost.getTabWidget(), false);
		TextView cateTitle = (TextView) categoryView.findViewById(R.id.tvTabIndicator);
		cateTitle.setText(ResourceUtils.getText(getActivity(), R.string.near_by_category));
		TabSpec cateSpec = tabHost.newTabSpec(ResourceUtils.getText(getActivity(), R.string.near_by_category)).setIndicator(categoryView);
		tabsAdapter.addTab(cateSpec, CategoryFragement.class, null);
		
		tabHost.getTabWidget().setStripEnabled(false);

		if (savedInstanceState != null) {
			// Restores the tab that onSaveInstanceState stored under the "tab" key.
			tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
		}
		
		// The bound 2 matches the two tabs added above and must change with the tab count, since
		// getChildAt returns null past the last indicator.
		for (int i = 0; i < 2; i++) {
			tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.selector_tab_background);
		}
		return v;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// tabHost is still null if state is saved before onCreateView has run.
		if (tabHost != null) {
			outState.putString("tab", tabHost.getCurrentTabTag());
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
}
