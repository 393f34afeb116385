/*
 * Reports the outcome of cancelling a favorite on the item detail activity. A refused or failed
 * request shows a message and calls updateFavoriteIcon(true), while a successful one only shows
 * the finished message.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class CancelFavoriteCallback implements ResultCallback<OperateResult> {

    final WebViewShopItemDetailActivity activity;

    CancelFavoriteCallback(WebViewShopItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OperateResult result) {
        // Only the exact text "true" counts as success.
        if ("true".equals(result.getSuccess())) {
            activity.showLongToast(ResourceUtils.getText(
                    activity.getSelf(),
                    R.string.t_cancel_fav_finished));
        } else {
            activity.showLongToast(ResourceUtils.getText(
                    activity.getSelf(),
                    R.string.t_cancel_fav_failed));
            activity.updateFavoriteIcon(true);
        }
        // Cleared on both success and refusal, as onFailure also does.
        activity.requesting = false;
    }

    @Override
    public void onFailure(Integer statusCode, OperateResult errorInfo) {
        // A server-supplied exception text is preferred; a null errorInfo or one without a message
        // falls back to the generic unexpected-cancel text.
        if(errorInfo != null && errorInfo.hasExpMsg()){
            activity.showLongToast(errorInfo.getExpText());
        } else {
            activity.showLongToast(ResourceUtils.getText(
                    activity.getSelf(),
                    R.string.t_cancel_fav_unexpected));
        }
        activity.updateFavoriteIcon(true);
        activity.requesting = false;
    }
}
