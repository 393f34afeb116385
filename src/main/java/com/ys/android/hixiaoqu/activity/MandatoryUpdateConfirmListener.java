/*
 * Dialog callback for a mandatory update. On confirm it shows the download message as a toast from
 * resources. It then asks the ServerApi singleton to download the release described by the
 * VersionInfo captured at construction.
 */
package com.ys.android.hixiaoqu.activity;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.VersionInfo;
import com.ys.android.hixiaoqu.service.ServerApi;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;

/**
 * 确认监听器<br/>
 * 点击后下载新版本<br/>
 */
class MandatoryUpdateConfirmListener implements DialogCallback {

	final MainActivity activity;
	final VersionInfo info;

	MandatoryUpdateConfirmListener(MainActivity activity, VersionInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onConfirm() {
		activity.showToast(activity.getResources().getString(R.string.msg_update_download_message));
		ServerApi.getInstance(this.activity).downloadUpdate(info);
	}

}
