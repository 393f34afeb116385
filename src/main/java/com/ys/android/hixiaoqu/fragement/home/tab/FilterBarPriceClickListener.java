package com.ys.android.hixiaoqu.fragement.home.tab;

import android.view.View;

/**
 * The second cell of the filter bar sorts the items by price.
 */
class FilterBarPriceClickListener implements View.OnClickListener {

	final TabCategoryFragement fragment;

	FilterBarPriceClickListener(TabCategoryFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.sortCode = "Price";
		fragment.loadCategoryItems();
	}
}
