package com.ys.android.hixiaoqu.fragement.home.tab;

import com.ys.android.hixiaoqu.view.AutoAlignChildBorderHsv;

/**
 * While the recommended items are dragged sideways, the page's vertical scroll does not take the
 * touch.
 */
class RecommHsvListener implements AutoAlignChildBorderHsv.ScrollListener {

	final TabHomeFragement fragment;

	RecommHsvListener(TabHomeFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AutoAlignChildBorderHsv.ScrollState scrollState, int currentX, int flingX) {
		if (scrollState == AutoAlignChildBorderHsv.ScrollState.TOUCH_SCROLL) {
			fragment.recommScroll.getParent().requestDisallowInterceptTouchEvent(true);
		}
	}
}
