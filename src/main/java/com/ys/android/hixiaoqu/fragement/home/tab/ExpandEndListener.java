package com.ys.android.hixiaoqu.fragement.home.tab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Once the banner is at the top, the other rows slide away and the item grid comes up under it.
 */
class ExpandEndListener extends AnimatorListenerAdapter {

	final TabCategoryFragement2 fragment;
	final int index;

	ExpandEndListener(TabCategoryFragement2 fragment, int index) {
		this.fragment = fragment;
		this.index = index;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		fragment.hideOtherCategories(index);
		fragment.loadGrid(fragment.categoryItemView);
		fragment.showStaggerGrid();
	}
}
