package com.ys.android.hixiaoqu.activity.user;

import android.view.View;

/**
 * The submit button: a valid comment is confirmed before it is sent.
 */
class SubmitCommentListener implements View.OnClickListener {
	final EditCommentActivity activity;

	SubmitCommentListener(EditCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.validateComment()) {
			activity.showConfirmDialog();
		}
	}
}
