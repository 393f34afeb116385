package com.ys.android.hixiaoqu.activity.user;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.adapter.CommentImageHolder;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * After the comment is posted: the credits it earned (the reply's num) are shown, and the picked
 * images, if any, are sent for the new comment.
 */
class SubmitCommentCallback implements ResultCallback<OperateResult> {
	final EditCommentActivity activity;

	SubmitCommentCallback(EditCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(OperateResult result) {
		if (result.hasExpMsg()) {
			activity.showToast(result.getExpText());
			return;
		}
		activity.showCreditsPrompt(result.getNum() == null ? null : result.getNum().toString());
		if (CommentImageHolder.selectedImages.isEmpty()) {
			activity.showToast(ResourceUtils.getText(activity, R.string.comment_submit_success));
		} else {
			activity.submitWithImages(result.getId());
		}
	}

	@Override
	public void onFailure(Integer errorCode, OperateResult result) {
		activity.showToast(ResourceUtils.getText(activity, R.string.comment_submit_failed));
	}
}
