/*
 * Handles the outcome of saving a shop item. A reply whose success field is exactly "true" shows a
 * success toast, submits the result to the activity and clears all stored drafts. Any other reply
 * value, or a failed request, dismisses the loading dialog, shows an error and saves a draft. In
 * add mode, skipDraftSave is set on success and cleared on failure.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.db.DraftOfShopitemInfoDao;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class SaveItemResultCallback implements ResultCallback<OperateResult> {

	final SaveItemCallback parent;

	SaveItemResultCallback(SaveItemCallback p) {
		parent = p;
	}

	@Override
	public void onSuccess(OperateResult v) {

		// The literal comes first, so a null success field counts as failure, as does "True",
		// because the match is case-sensitive.
		if ("true".equals(v.getSuccess())) {
				showSaveSuccess();
				parent.activity.submitResult(v);
				new DraftOfShopitemInfoDao(parent.activity.getActivity()).clearAll();
		} else {
			parent.activity.dismissLoadingDialog();
			showSaveFailure();
			parent.activity.saveDraft();
		}
	}

	@Override
	public void onFailure(Integer code, OperateResult error) {
		parent.activity.dismissLoadingDialog();
		if (error != null && error.hasExpMsg()) {
			parent.activity.showLongToast(error.getExpText());
		} else {
			showSaveFailure();

		}
		if (parent.activity.isAddAction) {
			parent.activity.skipDraftSave = false;
		}
		parent.activity.saveDraft();
	}

	private void showSaveSuccess() {
		if (parent.activity.isAddAction) {
			// This flag is set before submitResult runs, because onSuccess calls showSaveSuccess
			// first.
			parent.activity.skipDraftSave = true;
			parent.activity.showLongToast(ResourceUtils.getText(parent.activity.getActivity(), R.string.toast_add_success));
		} else {
			parent.activity.showLongToast(ResourceUtils.getText(parent.activity.getActivity(), R.string.toast_update_success));
		}
	}

	private void showSaveFailure() {
		if (parent.activity.isAddAction) {
			parent.activity.skipDraftSave = false;
			parent.activity.showLongToast(ResourceUtils.getText(parent.activity.getActivity(), R.string.toast_add_failed));
		} else {
			parent.activity.showLongToast(ResourceUtils.getText(parent.activity.getActivity(), R.string.toast_update_failed));
		}
	}
}
