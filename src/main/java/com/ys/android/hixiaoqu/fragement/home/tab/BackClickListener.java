package com.ys.android.hixiaoqu.fragement.home.tab;

import android.view.View;

/**
 * Back arrow of the tab pages: on the category pages it closes the opened category and lists the
 * categories again; on the search page it leaves the result page for the search index.
 */
class BackClickListener implements View.OnClickListener {

	final TabCategoryFragement fragment;
	final TabCategoryFragement2 fragment2;
	final TabSearchFragement searchFragment;

	BackClickListener(TabCategoryFragement fragment) {
		this.fragment = fragment;
		this.fragment2 = null;
		this.searchFragment = null;
	}

	BackClickListener(TabCategoryFragement2 fragment2) {
		this.fragment = null;
		this.fragment2 = fragment2;
		this.searchFragment = null;
	}

	BackClickListener(TabSearchFragement searchFragment) {
		this.fragment = null;
		this.fragment2 = null;
		this.searchFragment = searchFragment;
	}

	@Override
	public void onClick(View view) {
		if (fragment != null) {
			fragment.resetCategoriesView();
		} else if (fragment2 != null) {
			fragment2.resetCategoryPage();
		} else {
			searchFragment.backButton.setVisibility(View.GONE);
			searchFragment.showSearchIndex();
		}
	}
}
