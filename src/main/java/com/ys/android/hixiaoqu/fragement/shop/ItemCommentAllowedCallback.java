/*
 * Shows or hides the item comment form according to the server's answer on whether this user may
 * comment.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

class ItemCommentAllowedCallback implements ResultCallback<OperateResult> {
    final ShopItemCommentFragment fragment;

    ItemCommentAllowedCallback(final ShopItemCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final OperateResult successResult) {
        // Only the exact string "true" shows the form; any other success value hides it.
        if (successResult.getSuccess().equals("true")) {
            fragment.showCommentForm();
        } else {
            fragment.hideCommentForm();
        }
    }

    @Override
    public void onFailure(final Integer errorCode, final OperateResult failResult) {
        // A failed request hides the form, the same as a refusal.
        fragment.hideCommentForm();
    }
}
