package com.ys.android.hixiaoqu.fragement.home.tab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * A category row shifted a screen away is hidden once it gets there.
 */
class ItemShiftListener extends AnimatorListenerAdapter {

	final TabCategoryFragement fragment;
	final View categoryView;

	ItemShiftListener(TabCategoryFragement fragment, View categoryView) {
		this.fragment = fragment;
		this.categoryView = categoryView;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		categoryView.setVisibility(View.GONE);
	}
}
