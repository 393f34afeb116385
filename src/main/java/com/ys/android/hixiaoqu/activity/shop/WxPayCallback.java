/*
 * Receives the server's prepared payment package for the shown order and hands it to
 * WechatPayManager to start payment, or shows a toast when preparing the payment fails.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.pay.WechatPayManager;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.Order;
import com.ys.android.hixiaoqu.modal.WxPayPackage;
import com.ys.android.hixiaoqu.task.callback.WxPayResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.List;

class WxPayCallback implements WxPayResultCallback<Order> {
    final OrderDetailActivity activity;

    WxPayCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<Order> list, WxPayPackage wxPayPackage) {
        // If either the order list or the package is null, nothing happens and no toast is shown.
        if (null != list && null != wxPayPackage) {
            WechatPayManager.getInstance(activity.getThisActivity())
                    .pay(wxPayPackage, activity, activity.getThisActivity());
        }
    }

    @Override
    public void onFailure(OperateResult operateResult) {
        // Prefers the server's error text, and otherwise shows the generic pay-failed string.
        if (null != operateResult && operateResult.hasExpMsg()) {
            activity.showLongToast(operateResult.getExpText());
        } else {
            activity.showLongToast(ResourceUtils.getText(activity.getThisActivity(),
                    R.string.pay_failed));
        }
    }
}
