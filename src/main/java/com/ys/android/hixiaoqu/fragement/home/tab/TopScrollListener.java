package com.ys.android.hixiaoqu.fragement.home.tab;

import com.ys.android.hixiaoqu.view.IndexTabScrollView;

/**
 * Loads the new items' images while the page is scrolled to within a screen of their grid, and
 * frees them again once it is scrolled farther away.
 */
class TopScrollListener implements IndexTabScrollView.TabScrollListener {

	final TabHomeFragement fragment;

	TopScrollListener(TabHomeFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrolled(int scrollY) {
		boolean nearNewItems = fragment.newItemsGrid.getTop() < scrollY + fragment.screenHeight;
		if (nearNewItems && !fragment.isLoadingNewItems) {
			fragment.loadNewItemImages();
		} else if (!nearNewItems && fragment.isLoadingNewItems) {
			fragment.recycleNewItemImages();
		}
	}
}
