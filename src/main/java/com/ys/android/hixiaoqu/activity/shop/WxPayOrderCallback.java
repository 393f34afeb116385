/*
 * Receives an order submission result that carries a WxPayPackage: success stores the package,
 * clears cartDto and stores the orders before calling onPayFinished; failures go to
 * showSubmitFailure.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.Order;
import com.ys.android.hixiaoqu.modal.WxPayPackage;
import com.ys.android.hixiaoqu.task.callback.WxPayResultCallback;

import java.util.List;

class WxPayOrderCallback implements WxPayResultCallback<Order>{

    final SubmitShoppingCartActivity activity;

    WxPayOrderCallback(SubmitShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<Order> orders, WxPayPackage wxPayPackage) {
        // The package is stored first, so it is already set on the activity when onPayFinished
        // runs.
        activity.wxPayPackage = wxPayPackage;
        activity.cartDto = null;
        activity.orders = orders;
        activity.onPayFinished();
    }

    @Override
    public void onFailure(OperateResult result) {
        activity.showSubmitFailure(result);
    }
}
