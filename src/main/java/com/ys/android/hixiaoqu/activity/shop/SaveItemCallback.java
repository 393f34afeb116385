/*
 * Confirm action for saving the edited item. It builds the request from the activity and sends it
 * through AddOrUpdateShopItemTask, in add or update mode according to isAddAction;
 * SaveItemResultCallback handles the outcome.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.net.shop.ShopItemRequest;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.task.impl.AddOrUpdateShopItemTask;

class SaveItemCallback implements DialogCallback {
    final EditShopItemActivity activity;

	SaveItemCallback(EditShopItemActivity act) {
		activity = act;
	}

	@Override
	public void onConfirm() {
		ResultCallback<OperateResult> callback = new SaveItemResultCallback(this);
		AddOrUpdateShopItemTask task = new AddOrUpdateShopItemTask(activity.getActivity(), callback);
		final ShopItemRequest request = activity.buildRequest();
		// A null request from buildRequest stops here: no loading dialog is shown and the task
		// created above is never run.
		if (request != null) {
			activity.deleting = true;
			activity.showLoadingDialogWithText(R.string.progress_update_shop_item);
			if (activity.isAddAction) {
				task.setMode(AddOrUpdateShopItemTask.MODE_ADD);
			} else {
				task.setMode(AddOrUpdateShopItemTask.MODE_UPDATE);
			}
			task.execute(request);
		}
	}
}
