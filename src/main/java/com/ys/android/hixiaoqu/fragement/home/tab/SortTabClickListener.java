package com.ys.android.hixiaoqu.fragement.home.tab;

import android.view.View;

/**
 * The sort cell of the filter bar opens the sort menu below it.
 */
class SortTabClickListener implements View.OnClickListener {

	final TabCategoryFragement2 fragment;

	SortTabClickListener(TabCategoryFragement2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.sortPopup.showAsDropDown(fragment.sortTabLayout);
	}
}
