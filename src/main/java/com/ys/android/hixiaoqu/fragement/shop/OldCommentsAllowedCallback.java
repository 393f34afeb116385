/*
 * Decides what the old shop comments screen shows after the server answers whether the user may
 * comment.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

/**
 * Shows the comment form on success, the login hint otherwise
 *
 */
class OldCommentsAllowedCallback implements ResultCallback<OperateResult> {

    final OldShopCommentsFragment fragment;

    OldCommentsAllowedCallback(OldShopCommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(OperateResult operateResult) {
        // Only the exact string "true" counts as allowed; any other value leads to the login hint.
        if (operateResult.getSuccess().equals("true")) {
            fragment.showCommentForm();
        } else {
            fragment.showLoginHint();
        }
    }

    @Override
    public void onFailure(Integer errorId, OperateResult operateResult) {
        // A failed request also falls back to the login hint rather than an error message.
        fragment.showLoginHint();
    }
}
