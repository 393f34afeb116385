package com.ys.android.hixiaoqu.fragement.home.tab;

import android.view.View;

/**
 * A tap on the opened category's banner closes it and lists the categories again.
 */
class CategoryItemLayoutClickListener implements View.OnClickListener {

	final TabCategoryFragement fragment;

	CategoryItemLayoutClickListener(TabCategoryFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.resetCategoriesView();
	}
}
