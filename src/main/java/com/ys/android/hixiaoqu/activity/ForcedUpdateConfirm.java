/*
 * Confirm callback that starts the APK download for the stored version through the tab. It passes
 * false as downloadApk's second argument, where OptionalUpdateConfirm passes true.
 */
package com.ys.android.hixiaoqu.activity;

import com.ys.android.hixiaoqu.modal.VersionInfo;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;

/**
 * 点击升级APP确认回调
 *
 */
class ForcedUpdateConfirm implements DialogCallback {
	final MainActivityBottomTab tab;
	final VersionInfo info;
	
	ForcedUpdateConfirm(MainActivityBottomTab tab, VersionInfo info) {
		this.tab = tab;
		this.info = info;
	}

	@Override
	public void onConfirm() {
		tab.downloadApk(info, false);
		
	}

}
