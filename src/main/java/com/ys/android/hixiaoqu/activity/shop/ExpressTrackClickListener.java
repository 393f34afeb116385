/*
 * Opens a web view with logistics tracking for an order. The page URL is built from that order's
 * express code and express numbers.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.activity.BaiduWebviewActivity;
import com.ys.android.hixiaoqu.url.OrderUrls;
import com.ys.android.hixiaoqu.modal.Order;

class ExpressTrackClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    /**
     * The order is fixed when the listener is built, so if the activity later holds another order,
     * this listener still tracks the one it was given.
     */
    final Order order;

    ExpressTrackClickListener(OrderDetailActivity activity, Order order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity.getThisActivity(),
                BaiduWebviewActivity.class);
        intent.putExtra("mvTitle", "物流跟踪");
        intent.putExtra("mvUrl", OrderUrls
                .logisticsTrack(order.getExpressCode(),
                        order.getExpressNumbers()));
        // Keeps the web view's action bar visible.
        intent.putExtra("isHideActionBar", false);
        activity.startActivity(intent);
    }
}
