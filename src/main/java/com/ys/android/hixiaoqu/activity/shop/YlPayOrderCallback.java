/*
 * Handles the order submitted for UnionPay from SubmitShoppingCartActivity. On success the cart is
 * dropped and the orders are kept. A non-blank trade number is stored before onPayFinished runs.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.Order;
import com.ys.android.hixiaoqu.task.callback.AlipayResultCallback;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.List;

class YlPayOrderCallback implements AlipayResultCallback<Order> {

    final SubmitShoppingCartActivity activity;

    YlPayOrderCallback(SubmitShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<Order> orders, String orderNo) {
        // This runs before the trade number is checked, so a missing number still leaves the cart
        // dropped, with only the toast shown.
        activity.cartDto = null;
        activity.orders = orders;
        if(!StringUtils.isBlank(orderNo)){
            activity.ylPayTradeNo = orderNo;
            activity.onPayFinished();
        }else{
            activity.showToast("获取银联交易号失败！");
        }
    }

    @Override
    public void onFailure(OperateResult result) {
        activity.showSubmitFailure(result);
    }
}
