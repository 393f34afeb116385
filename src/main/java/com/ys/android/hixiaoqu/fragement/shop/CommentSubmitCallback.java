/*
 * Reports the outcome of submitting a comment from the old comments fragment. A result whose
 * success field is the text "true" shows a success toast, clears the comments, resets the form and
 * reloads. Any other result shows a failure toast. A request failure shows the server's exception
 * text when there is some, otherwise a generic error.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.widget.Toast;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * Submit comment callback
 *
 */
class CommentSubmitCallback implements ResultCallback<OperateResult> {

    final OldShopCommentsFragment fragment;

    CommentSubmitCallback(OldShopCommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(OperateResult result) {
        // The flag is compared as text, so only the exact lowercase string "true" counts as
        // success. A null result goes to the failure toast.
        if (result != null && "true".equals(result.getSuccess())) {
            Toast.makeText(fragment.getActivity(), ResourceUtils.getText(fragment.getActivity(), R.string.msg_comment_success), Toast.LENGTH_SHORT).show();
            // The list is emptied before resetForm and loadComments run.
            fragment.comments.clear();
            fragment.resetForm();
            fragment.loadComments();
        } else {
            Toast.makeText(fragment.getActivity(), ResourceUtils.getText(fragment.getActivity(), R.string.msg_comment_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Integer errorId, OperateResult operateResult) {
        // When operateResult is null or hasExpMsg is false, the generic comment error text is
        // shown instead of getExpText.
        if (operateResult != null && operateResult.hasExpMsg()) {
            fragment.showToast(operateResult.getExpText());
        } else {
            fragment.showToast(ResourceUtils.getText(fragment.getActivity(), R.string.msg_comment_error));
        }
    }
}
