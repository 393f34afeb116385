/*
 * Reports the result of a buy-again request started by BuyAgainAction, reaching the activity
 * through the action's activity field. On success with a true flag it toasts and opens the cart;
 * otherwise a toast explains the failure.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class BuyAgainResultCallback implements ResultCallback<OperateResult> {

    final BuyAgainAction action;
    BuyAgainResultCallback(BuyAgainAction action){
        this.action = action;

    }
    @Override
    public void onSuccess(OperateResult result) {

        // The success flag is compared with the exact string "true", so a null result or any other
        // value, even "TRUE", counts as failure.
        if (result != null && "true".equals(result.getSuccess())) {
            action.activity.showLongToast(ResourceUtils.getText(
                    action.activity.getActivity(), R.string.toast_buy_again_success));
            action.activity.openCart();
        } else {
            action.activity.showLongToast(ResourceUtils.getText(
                    action.activity.getActivity(), R.string.toast_buy_again_failed));
        }
    }

    @Override
    public void onFailure(Integer code,OperateResult result) {

        // The server's exception text is shown when present; a null result falls back to the
        // generic buy-again failure string.
        if (result != null && result.hasExpMsg()) {
            action.activity.showLongToast(result.getExpText());
        } else {
            action.activity
                    .showLongToast(ResourceUtils.getText(action.activity.getActivity(),
                            R.string.toast_buy_again_failed));
        }
    }
}
