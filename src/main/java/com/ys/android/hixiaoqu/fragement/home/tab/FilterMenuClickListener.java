package com.ys.android.hixiaoqu.fragement.home.tab;

import android.view.View;

/**
 * A delivery filter menu entry: its code becomes the filter of the opened category's items, which
 * are loaded again from the first page.
 */
class FilterMenuClickListener implements View.OnClickListener {

	final TabCategoryFragement fragment;
	final TabCategoryFragement2 fragment2;
	final String filterCode;

	FilterMenuClickListener(TabCategoryFragement fragment, String filterCode) {
		this.fragment = fragment;
		this.fragment2 = null;
		this.filterCode = filterCode;
	}

	FilterMenuClickListener(TabCategoryFragement2 fragment2, String filterCode) {
		this.fragment = null;
		this.fragment2 = fragment2;
		this.filterCode = filterCode;
	}

	@Override
	public void onClick(View view) {
		if (fragment != null) {
			fragment.filterCode = filterCode;
			fragment.filterPopup.dismiss();
			fragment.loadCategoryItems();
		} else {
			fragment2.filterKey = filterCode;
			fragment2.filterPopup.dismiss();
			fragment2.loadCategoryItems();
		}
	}
}
