/*
 * Shows a shop item in two swipeable tabs: its detail, handled by ShopItemDetailFragment, and its
 * comments, handled by ShopItemCommentFragment. TabsAdapter links the TabHost to the ViewPager and
 * creates each page. Each indicator is inflated from tab_indicator, and its label text is also
 * used as the tab tag. Once both tabs exist, every indicator gets the shared selector background.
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

@Deprecated
public class OldShopItemDetailContainerFragment extends BaseFragement {
	private TabHost tabHost;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tab_shop_item_detail, container,
				false);
		tabHost = (TabHost) view.findViewById(R.id.tabhostHome);
		// A TabHost found by id must have setup() called before tabs are added.
		tabHost.setup();
		ViewPager viewPager = (ViewPager) view.findViewById(R.id.vpHome);
		TabsAdapter tabsAdapter = new TabsAdapter(this, tabHost, viewPager);

		// The tab widget is given as parent only for layout parameters; the indicator is attached
		// through setIndicator.
		View viewShopItemDetail = inflater.inflate(R.layout.tab_indicator,
				tabHost.getTabWidget(), false);
		TextView tvShopItemDetail = (TextView) viewShopItemDetail
				.findViewById(R.id.tvTabIndicator);
		tvShopItemDetail.setText(ResourceUtils.getText(getActivity(),
				R.string.shop_item_detail));
		tabsAdapter
				.addTab(tabHost.newTabSpec(
						ResourceUtils.getText(getActivity(),
								R.string.shop_item_detail)).setIndicator(
						viewShopItemDetail), ShopItemDetailFragment.class, null);

		View viewShopItemComment = inflater.inflate(R.layout.tab_indicator,
				tabHost.getTabWidget(), false);
		TextView tvShopItemComment = (TextView) viewShopItemComment
				.findViewById(R.id.tvTabIndicator);
		tvShopItemComment.setText(ResourceUtils.getText(getActivity(),
				R.string.shop_item_comment));
		tabsAdapter.addTab(
				tabHost.newTabSpec(
						ResourceUtils.getText(getActivity(),
								R.string.shop_item_comment)).setIndicator(
						viewShopItemComment), ShopItemCommentFragment.class,
				null);

		// Uses the adapter's page count to index the tab widget's children; with two tabs it
		// touches children 0 and 1, one per indicator added above.
		for (int i = 0; i < tabsAdapter.getCount(); i++) {
			tabHost.getTabWidget().getChildAt(i)
					.setBackgroundResource(R.drawable.selector_tab_background);
		}
		return view;
	}
}
