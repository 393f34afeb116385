/*
 * Chooses what the order's action button does from the cached status code: nothing, a refund
 * request, or a cancel confirmation.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

import com.ys.android.hixiaoqu.constants.AppConstants;

class OrderActionClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    OrderActionClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 若为已收货状态则无状态动作，不在执行
        if (activity.orderStatusCode == AppConstants.ORDER_STATUS_RECEIVED
                .intValue()) {
            return;
        }
        // Paid or shipped orders go to the refund request, and any other status that is not
        // received goes to the cancel confirmation.
        if ((activity.orderStatusCode == AppConstants.ORDER_STATUS_PAID
                .intValue())
                || (activity.orderStatusCode == AppConstants.ORDER_STATUS_SHIPPED
                .intValue())) {
            activity.applyRefund();
        } else {
            activity.confirmCancel();
        }
    }

}
