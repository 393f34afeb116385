/*
 * Wraps PhoneRecordsFragment in a single-tab TabHost backed by a ViewPager through TabsAdapter.
 * The tab's indicator comes from tab_indicator, and its label doubles as the tab tag. With one tab
 * there is nothing to switch to.
 */
package com.ys.android.hixiaoqu.fragement.shop;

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
import com.ys.android.hixiaoqu.util.ResourceUtils;

public class PhoneRecordsContainerFragment extends BaseFragement {
	private TabHost tabHost;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tab_records_container, container,
				false);
		tabHost = (TabHost) view.findViewById(R.id.tabhostHome);
		// A TabHost found by id must have setup() called before addTab.
		tabHost.setup();
		ViewPager viewPager = (ViewPager) view.findViewById(R.id.vpHome);
		TabsAdapter tabsAdapter = new TabsAdapter(this, tabHost, viewPager);
		// Inflated against the tab widget for layout parameters only; setIndicator attaches it.
		View tabHomeIndicator = inflater.inflate(R.layout.tab_indicator,
				tabHost.getTabWidget(), false);
		TextView tvTabHome = (TextView) tabHomeIndicator
				.findViewById(R.id.tvTabIndicator);
		tvTabHome.setText(ResourceUtils.getText(getActivity(),
				R.string.title_activity_phone_records));
		// Arguments are null, so PhoneRecordsFragment is created with no Bundle.
		tabsAdapter.addTab(
				tabHost.newTabSpec(
						ResourceUtils.getText(getActivity(),
								R.string.title_activity_phone_records)).setIndicator(
						tabHomeIndicator), PhoneRecordsFragment.class, null);
		return view;
	}
}
