package com.ys.android.hixiaoqu.fragement.home.tab;

import android.view.View;

/**
 * The third cell of the filter bar sorts the items by sales.
 */
class FilterBarSalesClickListener implements View.OnClickListener {

	final TabCategoryFragement fragment;

	FilterBarSalesClickListener(TabCategoryFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.sortCode = "Sales";
		fragment.loadCategoryItems();
	}
}
