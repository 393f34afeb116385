package com.ys.android.hixiaoqu.fragement.home.tab;

import android.view.View;

/**
 * The third cell of the filter bar sorts the items by sales.
 */
class SalesTabClickListener implements View.OnClickListener {

	final TabCategoryFragement2 fragment;

	SalesTabClickListener(TabCategoryFragement2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.sortKey = "Sales";
		fragment.loadCategoryItems();
	}
}
