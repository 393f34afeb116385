/*
 * Handles the result of saving an edited item. On success it dismisses the loading dialog, reports
 * RESULT_OK and closes the screen. On failure it dismisses the dialog and shows either the
 * server's message or the upload-failed text.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.app.Activity;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class EditShopItemSaveCallback implements
        ResultCallback<OperateResult> {

    /** 父容器 */
    final EditShopItemActivity activity;

    EditShopItemSaveCallback(EditShopItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OperateResult data) {
        activity.dismissLoadingDialog();
        // The result is set before finish so the calling screen receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.getActivity().finish();
    }

    @Override
    public void onFailure(Integer code, OperateResult message) {
        activity.dismissLoadingDialog();
        // Without a server message, the upload-failed string is shown.
        if (message != null && message.hasExpMsg()) {
            activity.showLongToast(message.getExpText());
        } else {
            activity.showLongToast(ResourceUtils.getText(
                    activity.getActivity(), R.string.uploadPhotosFailed));
        }
    }

}
