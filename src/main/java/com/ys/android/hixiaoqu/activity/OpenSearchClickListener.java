/*
 * Click listener that passes each click to the main activity's openSearch, ignoring the clicked
 * view.
 */
package com.ys.android.hixiaoqu.activity;

import android.view.View;

/**
 * 点击打开搜索
 */
class OpenSearchClickListener implements View.OnClickListener {

	final MainActivity activity;

	OpenSearchClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openSearch();
	}

}
