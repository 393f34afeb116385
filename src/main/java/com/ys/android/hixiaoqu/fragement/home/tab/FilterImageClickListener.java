package com.ys.android.hixiaoqu.fragement.home.tab;

import android.view.View;

/**
 * Shows or hides the sort and filter bar above the grid.
 */
class FilterImageClickListener implements View.OnClickListener {

	final TabCategoryFragement fragment;

	FilterImageClickListener(TabCategoryFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.toggleFilterPanel();
	}
}
