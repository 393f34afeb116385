/*
 * Handles the reply to posting an item comment. A "true" result hides and resets the form, clears
 * and reloads the comments, then finishes the hosting activity with a result. Any other reply or a
 * failure only shows a message.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.app.Activity;
import android.content.Intent;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class ItemCommentPostFinishCallback implements ResultCallback<OperateResult> {
    final ShopItemCommentFragment fragment;

    ItemCommentPostFinishCallback(final ShopItemCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final OperateResult successResult) {
        // Null-tolerant checks: a null result or a null success value both count as failed.
        if (successResult != null && "true".equals(successResult.getSuccess())) {
            fragment.hideCommentForm();
            fragment.comments.clear();
            fragment.resetCommentForm();
            // The list is cleared before loadComments, so the reload replaces old comments.
            fragment.loadComments();
            Intent data = new Intent();
            data.putExtra("flag_data_from_comment", true);
            Activity activity = fragment.getActivity();
            // getActivity can return null once the fragment is detached, so no result is set then.
            if (activity != null) {
                // -1 is Activity.RESULT_OK; the boolean extra marks that the data comes from a
                // posted comment.
                activity.setResult(-1, data);
                activity.finish();
            }
        } else {
            fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(),
                    R.string.msg_comment_failed));
        }

    }

    @Override
    public void onFailure(final Integer errorCode, final OperateResult failResult) {
        if (failResult != null && failResult.hasExpMsg()) {
            fragment.showLongToast(failResult.getExpText());
        } else {
            fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(),
                    R.string.msg_comment_error));
        }
    }
}
