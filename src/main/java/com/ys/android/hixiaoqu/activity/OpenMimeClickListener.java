/*
 * Click listener that passes each click to the main activity's openMime, ignoring the clicked
 * view.
 */
package com.ys.android.hixiaoqu.activity;

import android.view.View;

/**
 * 点击打开“我的”页面
 */
class OpenMimeClickListener implements View.OnClickListener {

	final MainActivity activity;

	OpenMimeClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openMime();
	}

}
