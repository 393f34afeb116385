/*
 * Receives the result of a coupon-claim task started by AppLinkWebViewClient and shows it as a
 * long toast through the client's current context. A result whose success flag reads "true" in any
 * letter case shows the localized success string, any other flag shows the server's error type,
 * and a failure shows the error message.
 */
package com.ys.android.hixiaoqu.webview;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.ObtainCouponResult;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class CouponCallback implements ResultCallback<ObtainCouponResult> {
    final AppLinkWebViewClient outer;

    CouponCallback(AppLinkWebViewClient appLinkWebViewClient) {
        outer = appLinkWebViewClient;
    }

    @Override
    public void onSuccess(ObtainCouponResult model) {
        // A null model produces no toast at all.
        if (model != null) {
            // Case-insensitive, so "True", "TRUE" and "true" all count as success.
            if (model.getSuccess().toLowerCase().equals("True".toLowerCase())) {
                DialogUtil.showLongToast(outer.context,
                        ResourceUtils.getText(outer.context, R.string.obtain_coupon_successfully));
            } else {
                DialogUtil.showLongToast(outer.context, model.getErrorType());
            }
        }
    }

    @Override
    public void onFailure(Integer status, OperateResult result) {
        DialogUtil.showLongToast(outer.context, result.getErrorMsg());
    }
}
