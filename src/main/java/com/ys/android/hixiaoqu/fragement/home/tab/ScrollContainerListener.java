package com.ys.android.hixiaoqu.fragement.home.tab;

import com.ys.android.hixiaoqu.view.BottomScrollView;

/**
 * Scrolling to the bottom of an opened category asks for its next page of items.
 */
class ScrollContainerListener implements BottomScrollView.OverScrollListener {

	final TabCategoryFragement2 fragment;

	ScrollContainerListener(TabCategoryFragement2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onOverScroll(boolean isBottom) {
		if (isBottom && fragment.selectedCategory != null && !fragment.loadingMore) {
			fragment.loadMoreItems();
		}
	}
}
