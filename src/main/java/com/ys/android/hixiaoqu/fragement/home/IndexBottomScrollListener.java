package com.ys.android.hixiaoqu.fragement.home;

import com.ys.android.hixiaoqu.view.BottomScrollView;

class IndexBottomScrollListener implements BottomScrollView.OverScrollListener {

	final IndexTabFragement indexFragment;

	IndexBottomScrollListener(IndexTabFragement fragement) {
		this.indexFragment = fragement;
	}

	@Override
	public void onOverScroll(boolean isTop) {
		// Only overscroll at the top loads more banner recommendations; the other direction is
		// ignored.
		if (isTop) {
			indexFragment.loadMoreBannerRecomm();
		}
	}
}
