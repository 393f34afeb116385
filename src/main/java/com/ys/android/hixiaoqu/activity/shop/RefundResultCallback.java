/*
 * Reports the outcome of a refund request. A result whose success field is the string "true" shows
 * a confirmation, sets RESULT_OK and closes the activity. Any other successful response, and any
 * failure without a server message, shows the generic refund-failed text.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.app.Activity;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class RefundResultCallback implements ResultCallback<OperateResult> {

    final RefundActivity activity;

    RefundResultCallback(RefundActivity activity){
        this.activity=activity;
    }

    @Override
    public void onSuccess(OperateResult result) {
        // The check is an exact string comparison, so only lowercase "true" counts. A null result,
        // a null success field or "True" falls through to the failure text.
        if (result != null && "true".equals(result.getSuccess())) {
            String message = ResourceUtils.getText(activity.thisActivity(), R.string.refund_request_submitted);
            activity.showLongToast(message);
            activity.setResult(Activity.RESULT_OK);
            activity.thisActivity().finish();
        } else {
            String message = ResourceUtils.getText(activity.thisActivity(), R.string.refund_request_failed);
            activity.showLongToast(message);
        }
    }

    @Override
    public void onFailure(Integer errorNum, OperateResult result) {
        // A failure that carries a server message shows that text instead of the generic one.
        if (result != null && result.hasExpMsg()) {
            activity.showLongToast(result.getExpText());
        } else {
            String message = ResourceUtils.getText(activity.thisActivity(), R.string.refund_request_failed);
            activity.showLongToast(message);
        }
    }
}
