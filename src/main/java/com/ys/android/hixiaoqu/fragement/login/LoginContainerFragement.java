/*
 * Hosts a two-tab screen, Login and Register, where TabsAdapter links each TabHost tab to a
 * fragment shown in a ViewPager. Each tab's tag is the same localized text as its label. The
 * current tag is saved under "tab" in onSaveInstanceState and restored when the view is rebuilt.
 */
package com.ys.android.hixiaoqu.fragement.login;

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

public class LoginContainerFragement extends BaseFragement {
	private TabHost tabHost;

	public LoginContainerFragement() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.login_container_fragement, container, false);
		tabHost = (TabHost) v.findViewById(R.id.tabhostHome);
		// setup() must run before any tab is added, because this TabHost is found in an inflated
		// layout and not hosted by a TabActivity.
		tabHost.setup();
		ViewPager myViewPager = (ViewPager) v.findViewById(R.id.vpHome);
		TabsAdapter tabsAdapter = new TabsAdapter(this, tabHost, myViewPager);


		/** Login */
		View LoginIndicator = inflater.inflate(R.layout.tab_indicator, tabHost.getTabWidget(), false);
		// Each indicator is a separate inflation of tab_indicator, so the two tabs do not share
		// one view.
		TextView loginTabText = (TextView)LoginIndicator.findViewById(R.id.tvTabIndicator);
		loginTabText.setText(ResourceUtils.getText(getActivity(), R.string.tab_login));
		tabsAdapter.addTab(
				tabHost.newTabSpec(ResourceUtils.getText(getActivity(), R.string.tab_login))
				.setIndicator(LoginIndicator), LoginFragement.class, null);

		/** Register */
		View RegisterIndicator = inflater.inflate(R.layout.tab_indicator, tabHost.getTabWidget(), false);
		TextView registerTabText = (TextView)RegisterIndicator.findViewById(R.id.tvTabIndicator);
		registerTabText.setText(ResourceUtils.getText(getActivity(), R.string.tab_register));
		tabsAdapter.addTab(
				tabHost.newTabSpec(ResourceUtils.getText(getActivity(), R.string.tab_register))
				.setIndicator(RegisterIndicator), RegisterFragement.class, null);

		// Turns off the tab widget's bottom strip, so only the per-tab background drawable set
		// below marks the tabs.
		tabHost.getTabWidget().setStripEnabled(false);

		// On a first launch there is no bundle and the first added tab, Login, stays selected.
		if (savedInstanceState != null) {
			tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
		}
		// The bound of 2 matches the two tabs added above; adding or removing a tab means changing
		// it, or getChildAt returns null.
		for (int i = 0; i < 2; i++) {
			tabHost.getTabWidget().getChildAt(i)
			.setBackgroundResource(R.drawable.selector_tab_background);
		}
		return v;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// tabHost is null if this fragment never built its view, so nothing is saved in that case.
		if (tabHost != null) {
			outState.putString("tab", tabHost.getCurrentTabTag());
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
