/*
 * Chooses between the comment form and the after-shopping view on a ShopCommentsFragment from an
 * operation result.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

class ShopCommentsActionCallback implements ResultCallback<OperateResult> {

	final ShopCommentsFragment fragment;

	ShopCommentsActionCallback(ShopCommentsFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void onSuccess(OperateResult result) {
        // Only a success value of exactly "true" shows the form; any other value and any failure
        // show the after-shopping view.
        if (result.getSuccess().equals("true")) {
            fragment.showCommentForm();
        } else {
            fragment.showAfterShoppingView();
        }
    }

    @Override
    public void onFailure(Integer responseCode, OperateResult error) {
        fragment.showAfterShoppingView();
    }
}
