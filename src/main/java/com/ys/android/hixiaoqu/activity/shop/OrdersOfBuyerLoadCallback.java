/*
 * Handles the first page of buyer orders: the result replaces the activity's orders list and is
 * given to the adapter, then the loading view is hidden, the empty view updated and the
 * pull-to-refresh state ended.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

import com.ys.android.hixiaoqu.modal.Order;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

/**
 * 加载第一页;
 */
class OrdersOfBuyerLoadCallback implements ListCallback<Order> {
    final OrdersOfBuyerActivity activity;
    OrdersOfBuyerLoadCallback(OrdersOfBuyerActivity activity){
        this.activity=activity;
    }

    @Override
    public void onSuccess(List<Order> result) {
        // The list is replaced, not appended, so later pages added by OrdersOfBuyerMoreCallback
        // extend this same list object.
        activity.orders = result;
        activity.orderAdapter.setOrders(activity.orders);
        activity.orderAdapter.notifyDataSetChanged();
        activity.loadingView.setVisibility(View.GONE);
        activity.updateEmptyView();
        // The footer is refreshed only when at least one order arrived.
        if (activity.orders.size() > 0) {
            activity.updateFooter();
        }
        activity.orderListView.onRefreshComplete();
    }

    @Override
    public void onFailure(Integer code) {
        activity.loadingView.setVisibility(View.GONE);
        activity.updateEmptyView();
        activity.orderListView.onRefreshComplete();

    }
}
