/*
 * Runs when the user confirms the comment dialog and calls submitComment on the comment editor.
 */
package com.ys.android.hixiaoqu.activity.user;

import com.ys.android.hixiaoqu.task.callback.DialogCallback;

/**
 * The confirmed comment is sent.
 */
class ConfirmCommentCallback implements DialogCallback {
	final EditCommentActivity activity;

	ConfirmCommentCallback(EditCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.submitComment();
	}
}
