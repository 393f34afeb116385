package com.ys.android.hixiaoqu.fragement.home.tab;

import android.view.View;

/**
 * A tap on the opened category's banner closes it and lists the categories again.
 */
class CategoryItemClickListener implements View.OnClickListener {

	final TabCategoryFragement2 fragment;

	CategoryItemClickListener(TabCategoryFragement2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.resetCategoryPage();
	}
}
