/*
 * Receives the result of preparing a WeChat payment for buyer orders; when both the order list and
 * the payment package arrive, it passes the package to WechatPayManager together with the
 * activity. A failure shows an error toast.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.Order;
import com.ys.android.hixiaoqu.modal.WxPayPackage;
import com.ys.android.hixiaoqu.pay.WechatPayManager;
import com.ys.android.hixiaoqu.task.callback.WxPayResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.List;

/**
 * 微信支付回调;
 */
class OrdersOfBuyerWxPayCallback implements WxPayResultCallback<Order> {
    final OrdersOfBuyerActivity activity;
    OrdersOfBuyerWxPayCallback(OrdersOfBuyerActivity activity){
        this.activity=activity;
    }

    @Override
    public void onSuccess(List<Order> result, WxPayPackage data) {
        // If either the list or the package is null on success, no payment starts and no message
        // is shown.
        if (result != null) {
            if (data != null) {
                WechatPayManager.getInstance(activity.getActivity())
                        .pay(data, activity, activity.getActivity());
            }
        }
    }

    @Override
    public void onFailure(OperateResult result) {
        // Server exception text is shown when present, else the generic pay-failed string.
        if (result != null && result.hasExpMsg()) {
            activity.showLongToast(result.getExpText());
        } else {
            activity.showLongToast(ResourceUtils.getText(
                    activity.getActivity(), R.string.pay_failed));
        }
    }
}
