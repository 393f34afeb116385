package com.ys.android.hixiaoqu.fragement.home.tab;

/**
 * Slides the opened category's item grid up under its banner.
 */
class TabCategoryRunnable implements Runnable {

	final TabCategoryFragement fragment;

	TabCategoryRunnable(TabCategoryFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.showStaggerView();
	}
}
