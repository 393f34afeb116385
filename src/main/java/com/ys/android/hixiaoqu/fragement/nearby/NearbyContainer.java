/*
 * Hosts two tabs in a TabHost kept in step with a ViewPager by TabsAdapter:
 * NearByDistanceFragement and SearchShopFragement. The view is inflated once and cached in
 * containerView. Later onCreateView calls detach it from its old parent and return it again. The
 * current tab tag is saved in onSaveInstanceState and restored only when the view is first built.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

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
import com.ys.android.hixiaoqu.fragement.search.SearchShopFragement;
import com.ys.android.hixiaoqu.util.ResourceUtils;

public class NearbyContainer extends BaseFragement {
	private TabHost tabHost;
	private View containerView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The cached view keeps both tabs and their pages when the fragment's view is requested
		// again.
		if (containerView == null){
			containerView = inflater.inflate(R.layout.nearby_shop_container,
					container, false);
			
			tabHost = (TabHost) containerView.findViewById(R.id.tabhostHome);
			tabHost.setup();
			ViewPager vp = (ViewPager) containerView.findViewById(R.id.vpHome);
			TabsAdapter mTabsAdapter = new TabsAdapter(this, tabHost, vp);

			View tabCommunityIndicator = inflater.inflate(
					R.layout.tab_indicator, tabHost.getTabWidget(), false);
			TextView communityText = (TextView) tabCommunityIndicator
					.findViewById(R.id.tvTabIndicator);
			communityText.setText(ResourceUtils.getText(getActivity(),
					R.string.near_shops));
			// The tab tag and the indicator text come from different string resources.
			mTabsAdapter.addTab(tabHost.newTabSpec(
					ResourceUtils.getText(getActivity(), R.string.near_community))
					.setIndicator(tabCommunityIndicator),
					NearByDistanceFragement.class, null);

			View tabNeabyShopIndicator = inflater.inflate(R.layout.tab_indicator,
					tabHost.getTabWidget(), false);
			TextView nearbyShopText = (TextView) tabNeabyShopIndicator
					.findViewById(R.id.tvTabIndicator);
			nearbyShopText.setText(ResourceUtils.getText(getActivity(),
					R.string.search_shops));
			mTabsAdapter.addTab(
					tabHost.newTabSpec(
							ResourceUtils.getText(getActivity(),
									R.string.search_community)).setIndicator(
							tabNeabyShopIndicator), SearchShopFragement.class, null);
			tabHost.getTabWidget().setStripEnabled(false);
			if (savedInstanceState != null) {
				// The tab tag saved by onSaveInstanceState selects the tab again.
				tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
			}
			// Backgrounds are set after both tabs exist, one per page in the adapter.
			for (int i = 0; i < mTabsAdapter.getCount(); i++) {
				tabHost.getTabWidget().getChildAt(i)
						.setBackgroundResource(R.drawable.selector_tab_background);
			}
		}
        ViewGroup parent = (ViewGroup) containerView.getParent();
        // A view can have only one parent, so it is removed from the old container before being
        // returned.
        if(parent != null){
        	parent.removeView(containerView);
        }
		return containerView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (tabHost != null) {
			outState.putString("tab", tabHost.getCurrentTabTag());
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
