/*
 * Handles payment results posted to the order detail screen's main thread, and on success closes
 * the screen with RESULT_OK.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.android.a.a.c_2;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class PayResultHandler extends Handler {
    final OrderDetailActivity activity;

    PayResultHandler(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a String, because it is cast and parsed before msg.what is checked.
        c_2 payResult = new c_2((String) msg.obj);
        payResult.c();
        String resultStatus = payResult.a();

        // Only what == 1 is acted on; other codes are parsed and ignored.
        switch (msg.what) {
            case 1:
                // Only an exact match with the success text counts. The screen that opened the
                // details then gets RESULT_OK, and this screen closes.
                if (resultStatus.equals("支付成功(9000)")) {
                    activity.showLongToast(ResourceUtils.getText(
                            activity.getThisActivity(),
                            R.string.paySuccess));
                    activity.setResult(Activity.RESULT_OK);
                    activity.getThisActivity().finish();
                } else {
                    // nothing is done when the user cancelled the payment
                    if (resultStatus.equals("用户取消支付(6001)")) {

                    }
                }
                break;
        }

    }

}
