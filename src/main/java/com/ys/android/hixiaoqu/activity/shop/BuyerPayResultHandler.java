/*
 * Receives payment results for the buyer's order list on the main thread and turns the result text
 * into a toast and a reload of the list from its first page.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.os.Handler;
import android.os.Message;

import com.alipay.android.a.a.c_2;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class BuyerPayResultHandler extends Handler {
    final OrdersOfBuyerActivity activity;

    BuyerPayResultHandler(OrdersOfBuyerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a String for every message, because it is cast and parsed before
        // msg.what is checked.
        c_2 payResult = new c_2((String) msg.obj);
        payResult.c();
        String resultStatus = payResult.a();

        // Only what == 1 is handled; other codes are parsed and then ignored.
        switch (msg.what) {
            case 1:
                // Only an exact match with the success text counts, and then the list is fetched
                // again from page one.
                if (resultStatus.equals("支付成功(9000)")) {
                    activity.showLongToast(ResourceUtils.getText(
                            activity.thisActivity,
                            R.string.paySuccess));
                    activity.loadFirstPage();
                } else {
                    // nothing is done when the user cancelled the payment
                    if (resultStatus.equals("用户取消支付(6001)")) {

                    }
                }
                break;
        }

    }

}
