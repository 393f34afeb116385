/*
 * Hosts the community picker: a header with the saved city name above two tabs, one for the nearby
 * list and one for keyword search, which TabsAdapter links to a ViewPager. onCreateView builds the
 * tabs and restores the tab selected last. onSaveInstanceState stores the current tab tag under
 * "tab" so that a recreated view reopens the same tab.
 */
package com.ys.android.hixiaoqu.fragement.location;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.adapter.TabsAdapter;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.ResourceUtils;

public class SelectCommunityContainer extends BaseFragement {
	
	private TabHost tabHost;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View contentView = inflater.inflate(
				R.layout.select_community_container, container, false);
		
		// A saved location must exist at this point, because its city name fills the header label.
		Location location = AppPreferences.getUserLocation(getActivity());
		TextView tvCityLabel = (TextView) contentView.findViewById(R.id.tvCityLabel);
		tvCityLabel.setText(location.getCityName());
		
		tabHost = (TabHost) contentView.findViewById(R.id.tabhostHome);
		// setup() must run before any tab is added, since this TabHost is found by id rather than
		// provided by a TabActivity.
		tabHost.setup();
		ViewPager vp = (ViewPager) contentView.findViewById(R.id.vpHome);
		TabsAdapter tabsAdapter = new TabsAdapter(this, tabHost, vp);

        View nearTabIndicator = inflater.inflate(R.layout.tab_indicator, tabHost.getTabWidget(), false);
        // 设置Tab标题
        TextView nearTabText = (TextView) nearTabIndicator.findViewById(R.id.tvTabIndicator);
        nearTabText.setText(ResourceUtils.getText(getActivity(), R.string.near_community));

		// The tab tag is the localized tab title, so the saved tag follows the current language.
		// TabsAdapter gets NearCommunityFragement's class and no arguments.
		tabsAdapter.addTab(tabHost.newTabSpec(ResourceUtils.getText(getActivity(), R.string.near_community)).setIndicator(nearTabIndicator)
				, NearCommunityFragement.class, null);

        View search_Indicator = inflater.inflate(R.layout.tab_indicator, tabHost.getTabWidget(), false);
        // 设置Tab标题
        TextView txtSearchCommunity = (TextView) search_Indicator.findViewById(R.id.tvTabIndicator);
        txtSearchCommunity.setText(ResourceUtils.getText(getActivity(), R.string.search_community));

        // Added second, so the search tab comes after the nearby tab in both the tab widget and
        // TabsAdapter's count.
        tabsAdapter.addTab(tabHost.newTabSpec(ResourceUtils.getText(getActivity(), R.string.search_community)).setIndicator(search_Indicator)
				, SearchCommunityFragement.class, null);
		
        tabHost.getTabWidget().setStripEnabled(false);
        
		// Restores the tab saved by onSaveInstanceState; on first creation the first tab added
		// stays selected.
		if (savedInstanceState != null) {
			tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
		}
		
		// Runs after both tabs are added, so getCount covers each indicator child that needs the
		// background selector.
		for (int index =0, count = tabsAdapter.getCount(); index < count; index ++) {
			tabHost.getTabWidget().getChildAt(index).setBackgroundResource(R.drawable.selector_tab_background);
		}
		
		return contentView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// tabHost is still null if state is saved before the view was created.
		if (tabHost != null) {
			outState.putString("tab", tabHost.getCurrentTabTag());
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
