/*
 * Connects the index tab's bottom scroll view to the fragment, which loads more banner
 * recommendations when scrolling overshoots the bottom edge.
 */
package com.ys.android.hixiaoqu.fragement.home;

import com.ys.android.hixiaoqu.view.BottomScrollView;

class IndexBottomScrollListener implements BottomScrollView.OverScrollListener {

	final IndexTabFragement indexFragment;

	IndexBottomScrollListener(IndexTabFragement fragement) {
		this.indexFragment = fragement;
	}

	@Override
	public void onOverScroll(boolean isBottom) {
		// Only reaching the bottom loads more banner recommendations.
		if (isBottom) {
			indexFragment.loadMoreBannerRecomm();
		}
	}
}
