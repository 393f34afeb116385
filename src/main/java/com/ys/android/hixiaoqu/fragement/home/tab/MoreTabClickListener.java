package com.ys.android.hixiaoqu.fragement.home.tab;

import android.view.View;

/**
 * The last cell of the filter bar opens the delivery filter menu below it.
 */
class MoreTabClickListener implements View.OnClickListener {

	final TabCategoryFragement2 fragment;

	MoreTabClickListener(TabCategoryFragement2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.filterPopup.showAsDropDown(fragment.moreTabLayout);
	}
}
