package com.ys.android.hixiaoqu.fragement.home.tab;

import android.animation.ValueAnimator;

/**
 * As the tapped category's banner moves up, its title bar fades in over it.
 */
class CategoryMoveUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final TabCategoryFragement fragment;
	/** Distance the banner travels; with none left the title shows at once. */
	final int distance;

	CategoryMoveUpdateListener(TabCategoryFragement fragment, int distance) {
		this.fragment = fragment;
		this.distance = distance;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float alpha = distance == 0 ? 1.0f : animation.getAnimatedFraction();
		fragment.updateTitleAlpha(alpha, fragment.currentCategory.getCategoryName());
	}
}
