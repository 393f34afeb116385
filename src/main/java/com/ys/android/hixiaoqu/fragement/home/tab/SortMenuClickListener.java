package com.ys.android.hixiaoqu.fragement.home.tab;

import android.view.View;

/**
 * A sort menu entry: its code becomes the sort of the opened category's items, which are loaded
 * again from the first page.
 */
class SortMenuClickListener implements View.OnClickListener {

	final TabCategoryFragement fragment;
	final TabCategoryFragement2 fragment2;
	final String sortCode;

	SortMenuClickListener(TabCategoryFragement fragment, String sortCode) {
		this.fragment = fragment;
		this.fragment2 = null;
		this.sortCode = sortCode;
	}

	SortMenuClickListener(TabCategoryFragement2 fragment2, String sortCode) {
		this.fragment = null;
		this.fragment2 = fragment2;
		this.sortCode = sortCode;
	}

	@Override
	public void onClick(View view) {
		if (fragment != null) {
			fragment.sortCode = sortCode;
			fragment.sortPopup.dismiss();
			fragment.loadCategoryItems();
		} else {
			fragment2.sortKey = sortCode;
			fragment2.sortPopup.dismiss();
			fragment2.loadCategoryItems();
		}
	}
}
