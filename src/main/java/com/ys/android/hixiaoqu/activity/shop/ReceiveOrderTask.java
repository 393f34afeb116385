/*
 * Dialog confirm action that asks the server to move the shown order to the received status;
 * ReceiveOrderCallback handles the reply.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.QueryOrderParam;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;
import com.ys.android.hixiaoqu.task.impl.UpdateOrderStatusTask;

class ReceiveOrderTask implements DialogCallback {
    final OrderDetailActivity activity;

    ReceiveOrderTask(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        UpdateOrderStatusTask task = new UpdateOrderStatusTask(
                activity.getThisActivity(),
                new ReceiveOrderCallback(this));
        QueryOrderParam param = new QueryOrderParam();
        // The order number comes from the loaded order, so activity.order must be non-null. The
        // user id and role come from the "userId" and "userRole" extras of the launching intent.
        param.setOrderId(activity.order.getOrderNo());
        param.setUserId(activity.intent.getStringExtra("userId"));
        param.setOrderStatusCode(AppConstants.ORDER_STATUS_RECEIVED);
        param.setOrderType(activity.intent.getStringExtra("userRole"));
        task.execute(param);
    }
}
