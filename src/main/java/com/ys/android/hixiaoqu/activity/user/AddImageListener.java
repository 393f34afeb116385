package com.ys.android.hixiaoqu.activity.user;

import android.view.View;

/**
 * The add-image button of the comment editor: opens the photo picker.
 */
class AddImageListener implements View.OnClickListener {
	final EditCommentActivity activity;

	AddImageListener(EditCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pickPhotos();
	}
}
