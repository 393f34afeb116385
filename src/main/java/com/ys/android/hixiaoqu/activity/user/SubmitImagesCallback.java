/*
 * Closes out a comment image upload on either outcome: the uploading flag is cleared and the
 * loading dialog dismissed before any message appears.
 */
package com.ys.android.hixiaoqu.activity.user;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * The comment's images are sent: the upload progress closes and the user is told how it went.
 */
class SubmitImagesCallback implements ResultCallback<OperateResult> {
	final EditCommentActivity activity;

	SubmitImagesCallback(EditCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(OperateResult result) {
		// Cleared on both paths so the editor is never left marked as uploading.
		activity.isUploading = false;
		activity.dismissLoadingDialog();
		// A server message is shown in place of the success text even though the call succeeded.
		if (result.hasExpMsg()) {
			activity.showToast(result.getExpText());
		} else {
			activity.showToast(ResourceUtils.getText(activity, R.string.comment_submit_success));
		}
	}

	@Override
	public void onFailure(Integer errorCode, OperateResult result) {
		activity.isUploading = false;
		activity.dismissLoadingDialog();
		activity.showToast(ResourceUtils.getText(activity, R.string.comment_submit_failed));
	}
}
