/*
 * Handles each next page of seller orders. On success the results are appended to the activity's
 * list and the adapter is refreshed; the pull refresh is ended on success and failure alike.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.Order;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.List;

class OrdersSellerMoreCallback implements ListCallback<Order> {

    final OrdersOfSellerActivity activity;

    OrdersSellerMoreCallback(OrdersOfSellerActivity activity){
        this.activity=activity;
    }

    @Override
    public void onSuccess(List<Order> result) {

        if (result.size() == 0) {
            // An empty page decrements currentPage, for example from 4 to 3, and shows a
            // no-more-data toast; the empty result is still appended below, which adds nothing.
            --activity.currentPage;
            activity.showLongToast(ResourceUtils.getText(activity.selfActivity, R.string.msg_no_more_data));

        }
        activity.pageOrders = result;
        activity.orders.addAll(activity.pageOrders);
        activity.orderAdapter.setItems(activity.orders);
        activity.orderAdapter.notifyDataSetChanged();
        activity.updateEmptyView();
        activity.refreshListView.onRefreshComplete();
    }

    @Override
    public void onFailure(Integer errorNum) {
        // A failure decrements currentPage in the same way as an empty page does.
        --activity.currentPage;
        activity.updateEmptyView();
        activity.refreshListView.onRefreshComplete();
    }
}
