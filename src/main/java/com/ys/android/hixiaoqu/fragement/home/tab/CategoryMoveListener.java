package com.ys.android.hixiaoqu.fragement.home.tab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Once the tapped category's banner is at the top, the other rows are shifted away; the items are
 * loaded when the tapped row reaches the top.
 */
class CategoryMoveListener extends AnimatorListenerAdapter {

	final TabCategoryFragement fragment;
	final int index;

	CategoryMoveListener(TabCategoryFragement fragment, int index) {
		this.fragment = fragment;
		this.index = index;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		fragment.scheduleShift(index);
	}
}
