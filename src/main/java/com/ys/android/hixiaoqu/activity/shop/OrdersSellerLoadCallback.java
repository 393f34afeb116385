/*
 * Receives the first load of seller orders. On success it replaces the activity's order list and
 * refreshes the adapter; on either outcome it hides the loading layout and lets the activity
 * update its empty view.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

import com.ys.android.hixiaoqu.modal.Order;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class OrdersSellerLoadCallback implements ListCallback<Order> {

    final OrdersOfSellerActivity activity;

    OrdersSellerLoadCallback(OrdersOfSellerActivity activity){
        this.activity=activity;
    }

    @Override
    public void onSuccess(List<Order> result) {
        // Replaces the list instead of appending to it, so the more-callback later extends this
        // same list object.
        activity.orders = result;
        activity.orderAdapter.setItems(activity.orders);
        activity.orderAdapter.notifyDataSetChanged();
        activity.loadingLayout.setVisibility(View.GONE);
        activity.updateEmptyView();
    }

    @Override
    public void onFailure(Integer errorNum) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.updateEmptyView();
    }
}
