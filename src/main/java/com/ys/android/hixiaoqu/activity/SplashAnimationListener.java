/*
 * Animation listener for the splash screen that reacts only to the animation ending, by handing
 * control to SplashActivity.checkAndGoMain. Start and repeat events do nothing.
 */
package com.ys.android.hixiaoqu.activity;

import android.view.animation.Animation;

/**
 * 启动动画结束后进入首页
 */
class SplashAnimationListener implements Animation.AnimationListener {

	final SplashActivity activity;

	SplashAnimationListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.checkAndGoMain();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
