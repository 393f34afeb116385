/*
 * Handles the answer to submitting the form. A plain success shows a toast, sets RESULT_OK and
 * closes the screen. A result carrying a message is shown as a failure instead.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.app.Activity;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class SaveResultCallback implements ResultCallback<OperateResult> {
    final ManageRecepientActivity activity;

    SaveResultCallback(ManageRecepientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OperateResult res) {
        // A null result does nothing and leaves the screen open; a refusal shows as a failure.
        if (res != null && res.hasExpMsg()) {
            // This passes a null error code, which onFailure ignores; it shows the result's
            // getExpText.
            onFailure(null, res);
        } else if (res != null) {
            activity.showLongToast(
                    ResourceUtils.getText(activity.asActivity(), R.string.zfbResultOK));
            // The result code is set before finish so the calling screen receives RESULT_OK.
            activity.setResult(Activity.RESULT_OK);
            activity.asActivity().finish();
        }
    }

    @Override
    public void onFailure(Integer errorCode, OperateResult result) {
        // Without a message in the result, a generic failure text is shown whatever errorCode is.
        if (result != null && result.hasExpMsg()) {
            activity.showLongToast(result.getExpText());
        } else {
            activity.showLongToast(
                    ResourceUtils.getText(activity.asActivity(), R.string.zfbResultFailed));
        }
    }
}
