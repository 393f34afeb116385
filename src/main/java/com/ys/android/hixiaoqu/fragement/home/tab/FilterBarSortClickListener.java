package com.ys.android.hixiaoqu.fragement.home.tab;

import android.view.View;

/**
 * The first cell of the filter bar opens the sort menu below it.
 */
class FilterBarSortClickListener implements View.OnClickListener {

	final TabCategoryFragement fragment;

	FilterBarSortClickListener(TabCategoryFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.sortPopup.showAsDropDown(fragment.sortTabLayout);
	}
}
