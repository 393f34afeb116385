package com.ys.android.hixiaoqu.fragement.home.tab;

import com.ys.android.hixiaoqu.view.BottomScrollView;

/**
 * Scrolling to the bottom of an opened category asks for its next page of items.
 */
class ScrollViewListener implements BottomScrollView.OverScrollListener {

	final TabCategoryFragement fragment;

	ScrollViewListener(TabCategoryFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onOverScroll(boolean isBottom) {
		if (isBottom && fragment.currentCategory != null && !fragment.loadingMore) {
			fragment.loadMoreItems();
		}
	}
}
