/*
 * Updates unread order counters after an order statistics request: it copies the buyer and seller
 * counts from AppUtils onto the activity, then refreshes the message badge and calls
 * refreshMimeFragment.
 */
package com.ys.android.hixiaoqu.activity;

import android.util.Log;

import com.ys.android.hixiaoqu.modal.OrderNumStatistic;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.AppUtils;

import java.util.List;

class NewMainOrderNumCallback implements ListCallback<OrderNumStatistic> {

    final NewMainActivity activity;

    NewMainOrderNumCallback(NewMainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onSuccess(List<OrderNumStatistic> os) {
        // The returned list is never read; a non-null list only triggers re-reading both counts
        // from AppUtils.
        if (os != null) {
            // -------------------------买家方-主页中增加未读订单数
            activity.buyerOrderCount = AppUtils.getBuyerOrderCount();

            // -------------------------卖家方-主页中增加未读订单数
            activity.sellerOrderCount = AppUtils.getSellerOrderCount();
        }

        // The logging and both refreshes run even for a null list, using whatever counts the
        // activity already held.
        Log.d("hixiaoqu", "BuyOrderNum:" + activity.buyerOrderCount);
        Log.d("hixiaoqu", "sellOrderNum:" + activity.sellerOrderCount);
        // ------------------------更新界面上的未读订单数
        activity.updateMessageBadge();
        // ---------------------刷新订单中心数目--------------//
        activity.refreshMimeFragment();

    }

    @Override
    public void onFailure(Integer identifier) {
        Log.d("hixiaoqu", "both findOrderStatisticNum error!");
    }

}
