package com.ys.android.hixiaoqu.fragement.home.tab;

/**
 * Slides the opened category's item grid up under its banner.
 */
class AnimationRunnable implements Runnable {

	final TabCategoryFragement2 fragment;

	AnimationRunnable(TabCategoryFragement2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.showStaggerGrid();
	}
}
