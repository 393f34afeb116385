/*
 * Handles the server reply to a shop update from ManageShopActivity. The cropped photo file named
 * temp_shop_photo decides what follows. When the file exists, a photo upload starts, keyed by the
 * user id and the shop's id, and the loading dialog stays up. When it does not exist, the dialog
 * and the uploading flag are reset here. An accepted update without a photo finishes with
 * RESULT_OK; a rejected reply or a failed request sets RESULT_CANCELED and clears shouldFinish.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.app.Activity;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.ImagePaths;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.io.File;

class UpdateShopCallback implements ResultCallback<OperateResult> {
    final ManageShopActivity activity;

    UpdateShopCallback(ManageShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OperateResult result) {
        // Only the text "true" counts as accepted.
        if (result != null && result.getSuccess().equals("true")) {
            activity.showLongToast(ResourceUtils.getText(activity.getActivity(), R.string.update_success));

            // The existence of this file is the only check made for a pending photo.
            File imgFile = new File(ImagePaths.getShopCropPath(activity.getActivity(), "temp_shop_photo"));
            if (imgFile.exists()) {
                ManageShopActivity.UploadParams params = activity.new UploadParams();
                params.setType("identification");
                params.setFieldName(AppPreferences.getUserId(activity.getActivity()));
                params.setToken(activity.shop.getShopId());
                // The dialog and the uploading flag stay set on this path, and the upload task
                // carries on from here.
                activity.new UploadPhotoTask()
                        .execute(params);
            } else {
                activity.dismissLoadingDialog();
                activity.uploading = false;
                // The page finishes here only when there was no photo to send.
                activity.setResult(Activity.RESULT_OK, null);
                activity.getActivity().finish();
            }
        } else {
            activity.dismissLoadingDialog();
            activity.uploading = false;
            activity.showLongToast(ResourceUtils.getText(activity.getActivity(), R.string.update_failed));
            // A rejected update keeps the page open.
            activity.setResult(Activity.RESULT_CANCELED);
            activity.shouldFinish = false;
        }
    }

    @Override
    public void onFailure(Integer code, OperateResult res) {
        if (res != null && res.hasExpMsg()) {
            activity.showLongToast(res.getExpText());
        } else {
            activity.showLongToast(ResourceUtils.getText(activity.getActivity(), R.string.update_error));
        }
        activity.setResult(Activity.RESULT_CANCELED);
        // A failed request still sends a pending photo, with the same parameters as the success
        // path.
        File imgFile = new File(ImagePaths.getShopCropPath(activity.getActivity(), "temp_shop_photo"));
        if (imgFile.exists()) {
            ManageShopActivity.UploadParams params = activity.new UploadParams();
            params.setType("identification");
            params.setFieldName(AppPreferences.getUserId(activity.getActivity()));
            params.setToken(activity.shop.getShopId());
            activity.new UploadPhotoTask()
                    .execute(params);
        } else {
            activity.dismissLoadingDialog();
            activity.uploading = false;
        }
        // Set on every failure path, after the upload has started or the page has been reset.
        activity.shouldFinish = false;
    }
}
