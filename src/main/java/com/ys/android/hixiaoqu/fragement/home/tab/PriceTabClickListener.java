package com.ys.android.hixiaoqu.fragement.home.tab;

import android.view.View;

/**
 * The price cell of the filter bar sorts the items by price.
 */
class PriceTabClickListener implements View.OnClickListener {

	final TabCategoryFragement2 fragment;

	PriceTabClickListener(TabCategoryFragement2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.sortKey = "Price";
		fragment.loadCategoryItems();
	}
}
