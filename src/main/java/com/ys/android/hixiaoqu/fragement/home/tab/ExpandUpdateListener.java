package com.ys.android.hixiaoqu.fragement.home.tab;

import android.animation.ValueAnimator;

/**
 * As the category's banner moves up, the title bar fades in and the banner's texts give way.
 */
class ExpandUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final TabCategoryFragement2 fragment;
	/** Distance the banner travels; with none left the title shows at once. */
	final int distance;

	ExpandUpdateListener(TabCategoryFragement2 fragment, int distance) {
		this.fragment = fragment;
		this.distance = distance;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float progress = distance == 0 ? 1.0f : animation.getAnimatedFraction();
		fragment.updateHeaderProgress(progress, fragment.selectedCategory.getIntro());
	}
}
