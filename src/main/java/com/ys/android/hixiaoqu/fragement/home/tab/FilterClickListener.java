package com.ys.android.hixiaoqu.fragement.home.tab;

import android.view.View;

/**
 * Shows or hides the sort and filter bar above the grid.
 */
class FilterClickListener implements View.OnClickListener {

	final TabCategoryFragement2 fragment;

	FilterClickListener(TabCategoryFragement2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.toggleFilterBar();
	}
}
