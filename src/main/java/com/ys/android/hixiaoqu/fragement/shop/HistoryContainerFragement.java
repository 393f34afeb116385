/*
 * Hosts two swipeable tabs: shop browsing history and shop item history. TabsAdapter links the
 * TabHost to the ViewPager and creates the page fragments. Each indicator is inflated from
 * tab_indicator and labelled with a string, and the same string serves as the tab tag. The current
 * tag is saved under "tab" in onSaveInstanceState and restored in onCreateView after both tabs
 * exist.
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

public class HistoryContainerFragement extends BaseFragement {
	private TabHost tabHost;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tab_favourite_container,
				container, false);
		tabHost = (TabHost) view.findViewById(R.id.tabhostHome);
		// A TabHost found by id must have setup() called before tabs are added.
		tabHost.setup();
		ViewPager viewPager = (ViewPager) view.findViewById(R.id.vpHome);
		TabsAdapter tabsAdapter = new TabsAdapter(this, tabHost, viewPager);

		// The tab widget is passed as parent only for layout parameters; attachToRoot is false, so
		// the view is attached when it is set as an indicator.
		View viewHistory = inflater.inflate(R.layout.tab_indicator,
				tabHost.getTabWidget(), false);
		TextView tvHistory = (TextView) viewHistory
				.findViewById(R.id.tvTabIndicator);
		tvHistory.setText(ResourceUtils.getText(getActivity(),
				R.string.view_shop_history));
		// The tab tag is the same localized text as the label, and it is the value saved and
		// restored.
		tabsAdapter.addTab(
				tabHost.newTabSpec(
						ResourceUtils.getText(getActivity(),
								R.string.view_shop_history)).setIndicator(
						viewHistory), ViewShopHistoryFragement.class, null);

		View viewItemHistory = inflater.inflate(R.layout.tab_indicator,
				tabHost.getTabWidget(), false);
		TextView tvItemHistory = (TextView) viewItemHistory
				.findViewById(R.id.tvTabIndicator);
		tvItemHistory.setText(ResourceUtils.getText(getActivity(),
				R.string.view_shopitem_history));
		tabsAdapter.addTab(
				tabHost.newTabSpec(
						ResourceUtils.getText(getActivity(),
								R.string.view_shopitem_history)).setIndicator(
						viewItemHistory), ViewShopitemHistoryFragement.class,
				null);
		tabHost.getTabWidget().setStripEnabled(false);
		// Restoring must come after both addTab calls, or the saved tag would match no tab.
		if (savedInstanceState != null) {
			tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
		}
		// Runs over every indicator the tab widget now holds, two here, and gives each the shared
		// selector background.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			tabHost.getTabWidget().getChildAt(i)
					.setBackgroundResource(R.drawable.selector_tab_background);
		}
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// tabHost is null if the view was never created, so nothing is saved then.
		if (tabHost != null) {
			outState.putString("tab", tabHost.getCurrentTabTag());
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
