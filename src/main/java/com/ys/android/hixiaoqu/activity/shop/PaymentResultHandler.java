/*
 * Handles payment results posted to the submit-cart activity's handler, turning the result text
 * into a toast or unpaid-order tip plus a success, cancel or failure record.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.os.Handler;
import android.os.Message;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * 支付处理结果
 */
class PaymentResultHandler extends Handler {

    final SubmitShoppingCartActivity activity;

    PaymentResultHandler(SubmitShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The literal "failure" only shows the unpaid tip: nothing is recorded and the activity
        // stays open.
        if (msg.obj.equals("failure")) {
            activity.showUnpaidOrderTip();
        } else {
            com.alipay.android.a.a.c_2 payResult = new com.alipay.android.a.a.c_2((String) msg.obj);
            payResult.c();
			// 结果状态文本，例如“支付成功(9000)”
			String resultStatus = payResult.a();

			// Only message kinds 1 and 2 are acted on; any other kind is ignored after the result
			// object is built.
			switch (msg.what) {
                case 1:
                case 2:
                    if (resultStatus.equals("支付成功(9000)")) {
                        activity.showLongToast(ResourceUtils.getText(activity, R.string.paySuccess));
                        activity.recordPaySuccess();

                    } else if (resultStatus.equals("用户取消支付(6001)")) {
                        activity.showUnpaidOrderTip();
                        activity.recordPayCancel();
                    } else {
                        activity.showUnpaidOrderTip();
                        activity.recordPayFailure();
                    }
                    // Reached for all three outcomes, so the activity closes whether payment
                    // succeeded, was cancelled or failed.
                    activity.finishWithParent();
                    break;
                default:
                    break;
            }

        }
    }
}
