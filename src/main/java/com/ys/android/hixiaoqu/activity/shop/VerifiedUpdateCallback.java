/*
 * Handles the reply to a verification info update from ManageVerifiedActivity. The outcome is kept
 * in infoUploaded. The static ImageLoader.errorBitmap then decides the next step: when it is set,
 * a photo upload starts; otherwise the activity returns its result at once. On a failed request
 * the upload is started the same way, but returnResult is not called here.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.Intent;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ImageLoader;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class VerifiedUpdateCallback implements ResultCallback<OperateResult> {
    final ManageVerifiedActivity activity;

    VerifiedUpdateCallback(ManageVerifiedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OperateResult result) {
        // Only "true" sets infoUploaded; any other text clears it.
        if (result.getSuccess().equals("true")) {
            activity.showLongToast(ResourceUtils.getText(activity.context, R.string.update_success));
            Intent resultIntent = new Intent();
            resultIntent.putExtra("shopInfo", Shop.shop2strings(activity.shop));
            // Set before the next step, so the value is already on the activity when the result is
            // returned.
            activity.infoUploaded = true;
        } else {
            activity.showLongToast(ResourceUtils.getText(activity.context, R.string.update_failed));
            activity.infoUploaded = false;
        }

        // This is a static field shared across the app, not state owned by this page.
        if (ImageLoader.errorBitmap != null) {
            activity.new UploadPhotoTask().execute("");
        } else {
            activity.returnResult();
        }
    }

    @Override
    public void onFailure(Integer code, OperateResult error) {
        if (error != null && error.hasExpMsg()) {
            activity.showLongToast(error.getExpText());
        } else {
            activity.showLongToast(ResourceUtils.getText(activity.context, R.string.update_error));
        }
        // Cleared before any upload starts.
        activity.infoUploaded = false;
        if (ImageLoader.errorBitmap != null) {
            activity.new UploadPhotoTask().execute("");
        }
    }
}
