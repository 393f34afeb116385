package com.ys.android.hixiaoqu.fragement.mime;

import android.view.View;

/**
 * "Go shopping" on the empty list: back to the main screen.
 */
class GoShoppingClickListener implements View.OnClickListener {
	final MyCommentsFragement fragment;

	GoShoppingClickListener(MyCommentsFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.resetAppFlags();
	}
}
