package com.ys.android.hixiaoqu.fragement.home.tab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * A category row slid off the screen is hidden once it gets there.
 */
class OffscreenEndListener extends AnimatorListenerAdapter {

	final TabCategoryFragement2 fragment;
	final View categoryView;

	OffscreenEndListener(TabCategoryFragement2 fragment, View categoryView) {
		this.fragment = fragment;
		this.categoryView = categoryView;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		categoryView.setVisibility(View.GONE);
	}
}
