/*
 * Dialog confirm action that sends a batch delete request holding only the shown order, tagged
 * with the stored user id and the user's role.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.net.order.OrderRequest;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;
import com.ys.android.hixiaoqu.task.impl.ProcessOrdersTask;
import com.ys.android.hixiaoqu.util.AppPreferences;

class DeleteOrderTask implements DialogCallback {
    final OrderDetailActivity activity;

    DeleteOrderTask(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        ProcessOrdersTask task = new ProcessOrdersTask(activity.getThisActivity(),
                new DeleteOrderCallback(this));
        // Unlike cancel and receive, the id comes from the "the_order_id" intent extra rather than
        // the loaded order, so this step does not need activity.order.
        String[] ids = {activity.intent.getStringExtra("the_order_id")};
        OrderRequest param = new OrderRequest();
        param.setUserId(AppPreferences
                .getUserId(activity.getThisActivity()));
        // The role string follows isBuyer: "Buyer" or "Seller".
        if (activity.isBuyer) {
            param.setRole("Buyer");
        } else {
            param.setRole("Seller");
        }
        param.setOrderIds(ids);
        task.execute(param);
    }
}
