/*
 * Handles the server reply to a shop info update and decides whether a photo save follows. The
 * outcome of the info update is recorded in the activity's infoUpdated flag. If a temporary photo
 * exists, a SavePhotoTask is started, and the loading dialog, the uploading flag and the screen
 * are left as they are here.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.Intent;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class EditShopInfoCallback implements ResultCallback<OperateResult> {
	final EditMyShopInfoActivity activity;

	EditShopInfoCallback(EditMyShopInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(OperateResult result) {
		// A null result or a null flag counts as failure, the same as a flag other than "true".
		if (result != null && result.getSuccess() != null) {
			if ("true".equals(result.getSuccess())) {
				activity.showLongToast(ResourceUtils.getText(activity.getActivity(), R.string.update_success));
				new Intent().putExtra("shopInfo", Shop.shop2strings(activity.shop));
				activity.infoUpdated = true;
			} else {
				activity.infoUpdated = false;
				activity.showLongToast(result.getMsg());
			}
		} else {
			activity.infoUpdated = false;
			activity.showLongToast(ResourceUtils.getText(activity.getActivity(), R.string.update_failed));
		}
		if (activity.hasTempPhoto()) {
			activity.new SavePhotoTask().execute("");
		} else {
			activity.dismissLoadingDialog();
			// With no photo to save, the screen finishes here and passes both photoUploaded and
			// infoUpdated back.
			activity.finishWithResult(activity.photoUploaded, activity.infoUpdated);
			activity.uploading = false;
		}
	}

	@Override
	public void onFailure(Integer errorCode, OperateResult result) {
		if (result != null && result.hasExpMsg()) {
			activity.showLongToast(result.getExpText());
		} else {
			activity.showLongToast(ResourceUtils.getText(activity.getActivity(), R.string.update_failed));
		}
		activity.infoUpdated = false;
		if (activity.hasTempPhoto()) {
			activity.new SavePhotoTask().execute("");
		} else {
			// On failure with no photo, the screen stays open; only the uploading flag is cleared
			// and the dialog dismissed.
			activity.uploading = false;
			activity.dismissLoadingDialog();
		}
	}
}
