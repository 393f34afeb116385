/*
 * Reports the result of sending a comment reply, reaching the activity through the click listener
 * that created it. A success field equal to "true" shows the success text, sets RESULT_OK and
 * finishes the activity. Otherwise it shows the submit-failed text, or on failure the server's
 * message when one is present.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.app.Activity;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class ReplyCommentResultCallback implements ResultCallback<OperateResult> {

    /**
     * Kept instead of the activity itself, so every call goes through replyListener.activity.
     */
    final ReplyCommentClickListener replyListener;

    ReplyCommentResultCallback(ReplyCommentClickListener replyListener){
        this.replyListener=replyListener;
    }

    @Override
    public void onSuccess(OperateResult result) {
        // Exact string match: a null result or any other success value leaves the activity open
        // and only shows the failure text.
        if (result != null && "true".equals(result.getSuccess())) {
            String message = ResourceUtils.getText(replyListener.activity.thisActivity(), R.string.submit_comment_success);
            replyListener.activity.showLongToast(message);
            replyListener.activity.setResult(Activity.RESULT_OK);
            replyListener.activity.thisActivity().finish();
        } else {
            String message = ResourceUtils.getText(replyListener.activity.thisActivity(), R.string.submit_comment_failed);
            replyListener.activity.showLongToast(message);
        }
    }

    @Override
    public void onFailure(Integer errorNum, OperateResult result) {
        // A failure with a server message shows that message; without one, the generic
        // submit-failed text is shown.
        if (result != null && result.hasExpMsg()) {
            replyListener.activity.showLongToast(result.getExpText());
        } else {
            String message = ResourceUtils.getText(replyListener.activity.thisActivity(), R.string.submit_comment_failed);
            replyListener.activity.showLongToast(message);
        }
    }
}
