/*
 * Opens the detail screen for a tapped order in the seller's order list. It passes the current
 * user id, the fixed role "Seller" and the order number, and marks that order as read in memory
 * before launching.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.util.AppPreferences;

/**
 * 列表项单击事件监听器
 * 
 */
class OrdersSellerItemClickListener implements AdapterView.OnItemClickListener {

    final OrdersOfSellerActivity activity;

    OrdersSellerItemClickListener(OrdersOfSellerActivity activity){
        this.activity=activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of the orders list, so position 3 reads orders.get(2); the
        // size check also ignores taps while the list is empty.
        if (position - 1 < activity.orders.size() && activity.orders.size() != 0) {
            Intent intent = new Intent();
            intent.setClass(activity.selfActivity, OrderDetailActivity.class);
            intent.putExtra("userId", AppPreferences.getUserId(activity.selfActivity));
            intent.putExtra("userRole", "Seller");
            intent.putExtra("the_order_id", activity.orders.get(position - 1).getOrderNo());
            activity.orders.get(position - 1).setIsRead("True");
            // Started for a result, so the reply returns to the activity with request code 1012.
            activity.startActivityForResult(intent, 1012);
        }
    }
}
