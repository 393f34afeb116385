/*
 * Appends a following page of buyer orders to the list already shown, keeping currentPage in step
 * with what actually loaded.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.Order;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.List;

/**
 * 加载下一页;
 */
class OrdersOfBuyerMoreCallback implements ListCallback<Order> {
    final OrdersOfBuyerActivity activity;
    OrdersOfBuyerMoreCallback(OrdersOfBuyerActivity activity){
        this.activity=activity;
    }

    @Override
    public void onSuccess(List<Order> result) {
        // An empty page means the request went past the end, so currentPage steps back; after
        // asking for page 4 and getting nothing, currentPage returns to 3.
        if (result.size() == 0) {
            activity.currentPage--;
            activity.showLongToast(ResourceUtils.getText(activity.getActivity(),
                    R.string.msg_no_more_data));
        }

        activity.pageOrders = result;

        // orders must already hold the earlier pages; an empty page adds nothing but the views are
        // still refreshed.
        activity.orders.addAll(activity.pageOrders);
        activity.orderAdapter.setOrders(activity.orders);
        activity.orderAdapter.notifyDataSetChanged();
        activity.loadingView.setVisibility(View.GONE);
        activity.updateEmptyView();

        activity.orderListView.onRefreshComplete();
    }

    @Override
    public void onFailure(Integer code) {
        // A failed request also rolls currentPage back so that page can be asked for again.
        activity.currentPage--;
        activity.loadingView.setVisibility(View.GONE);
        activity.updateEmptyView();
        activity.orderListView.onRefreshComplete();
    }
}
