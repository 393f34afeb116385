/*
 * Opens the detail screen for a tapped buyer order, marking the cached order as read before the
 * new screen starts.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.util.AppPreferences;

/**
 * 订单列表项点击事件
 *
 * 
 */
class OrdersOfBuyerItemClickListener implements AdapterView.OnItemClickListener {
    final OrdersOfBuyerActivity activity;
    OrdersOfBuyerItemClickListener(OrdersOfBuyerActivity activity){
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // List positions run one ahead of order indexes, so position 3 maps to orders index 2; a
        // position past the last order is ignored.
        if (position - 1 >= activity.orders.size()) {
            return;
        }
        if (activity.orders.size() == 0) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("userRole", "Buyer");
        intent.putExtra("the_order_id", activity.orders.get(position - 1)
                .getOrderNo());
        intent.putExtra("userId",
                AppPreferences.getUserId(activity.thisActivity));
        // Only the in-memory order is changed here, to "True", before the detail screen opens.
        activity.orders.get(position - 1).setIsRead("True");
        intent.setClass(activity.getActivity(),
                OrderDetailActivity.class);
        intent.putExtra("the_set_page_id", 142);
        // Started for a result with request code 1011 so the activity can act on what the detail
        // screen returns.
        activity.startActivityForResult(intent, 1011);
    }
}
