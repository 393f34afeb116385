/*
 * Finishes an add-to-cart request for the item detail activity. Both outcomes dismiss the loading
 * dialog and unlock the button inside the layout given at construction; only success refreshes the
 * cart count and empties cartItems.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.widget.RelativeLayout;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class CartAddResultCallback implements ResultCallback<OperateResult> {

    final WebViewShopItemDetailActivity activity;

    final RelativeLayout layout;

    CartAddResultCallback(WebViewShopItemDetailActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onSuccess(OperateResult result) {
        activity.dismissLoadingDialog();
        activity.refreshCartCount();
        activity.unlockButton(layout);
        // Cleared only after the server accepted the add, so after a failure cartItems is left as
        // it was.
        activity.cartItems.clear();
        DialogUtil.showToast(activity.getSelf(), ResourceUtils
                .getText(activity.getSelf(), R.string.add_shopping_cart));
    }

    @Override
    public void onFailure(Integer statusCode, OperateResult errorInfo) {
        activity.dismissLoadingDialog();
        activity.unlockButton(layout);
        // Prefers the server's exception text; otherwise shows the generic data-capture error.
        if (errorInfo != null && errorInfo.hasExpMsg()) {
            activity.showLongToast(errorInfo.getExpText());
        } else {
            activity.showLongToast(ResourceUtils
                    .getText(activity.getSelf(), R.string.msg_error_data_capture));
        }
    }
}
