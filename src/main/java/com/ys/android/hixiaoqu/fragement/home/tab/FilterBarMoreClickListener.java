package com.ys.android.hixiaoqu.fragement.home.tab;

import android.view.View;

/**
 * The fourth cell of the filter bar opens the delivery filter menu below it.
 */
class FilterBarMoreClickListener implements View.OnClickListener {

	final TabCategoryFragement fragment;

	FilterBarMoreClickListener(TabCategoryFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.filterPopup.showAsDropDown(fragment.moreTabLayout);
	}
}
