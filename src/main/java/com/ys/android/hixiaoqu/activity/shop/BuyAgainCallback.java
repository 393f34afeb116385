/*
 * Handles the reply to the re-order request that BuyAgainTask starts. It reaches the order detail
 * activity through that task to show a toast and, when the request succeeds, to open the cart.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class BuyAgainCallback implements ResultCallback<OperateResult> {
    final BuyAgainTask task;
    BuyAgainCallback(BuyAgainTask task) {
        this.task = task;
    }
    @Override
    public void onSuccess(OperateResult message) {
        // Success needs both a non-null reply and a getSuccess value equal to "true". A null reply
        // or any other value, such as "false", shows the failure toast and does not open the cart.
        if (null != message && "true".equals(message.getSuccess())) {
            task.activity.showLongToast(ResourceUtils.getText(task.activity.getThisActivity(),
                    R.string.toast_buy_again_success));
            task.activity.goToCart();
        } else {
            task.activity.showLongToast(ResourceUtils.getText(task.activity.getThisActivity(),
                    R.string.toast_buy_again_failed));
        }
    }

    @Override
    public void onFailure(Integer id, OperateResult message) {
        // Shows the server's own error text when the reply carries one, and otherwise the fixed
        // buy-again failure string.
        if (null != message && message.hasExpMsg()) {
            task.activity.showLongToast(message.getExpText());
        } else {
            task.activity.showLongToast(ResourceUtils.getText(task.activity.getThisActivity(),
                    R.string.toast_buy_again_failed));
        }
    }
}
