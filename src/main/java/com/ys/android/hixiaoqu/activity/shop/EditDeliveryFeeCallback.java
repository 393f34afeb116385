/*
 * Handles the server reply to saving delivery fees. Only a success flag equal to "true" shows the
 * update-success toast and closes the activity through finishWithResult(false, true). A different
 * flag or a failed request shows a failure toast and leaves the screen open; on failure, the
 * exception text is shown when the result carries one.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.Intent;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class EditDeliveryFeeCallback implements ResultCallback<OperateResult> {
	final EditDeliveryFeeActivity activity;

	EditDeliveryFeeCallback(EditDeliveryFeeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(OperateResult result) {
		if (result.getSuccess().equals("true")) {
			activity.showLongToast(ResourceUtils.getText(activity.activity, R.string.update_success));
			new Intent().putExtra("shopInfo", Shop.shop2strings(activity.shop));
			activity.finishWithResult(false, true);
		} else {
			activity.showLongToast(ResourceUtils.getText(activity.activity, R.string.update_failed));
		}
	}

	@Override
	public void onFailure(Integer errorCode, OperateResult result) {
		if (result != null && result.hasExpMsg()) {
			activity.showLongToast(result.getExpText());
		} else {
			activity.showLongToast(ResourceUtils.getText(activity.activity, R.string.update_failed));
		}
	}
}
