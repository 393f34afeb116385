/*
 * The found case receives a VersionInfo, while the not-found method takes no argument.
 */
package com.ys.android.hixiaoqu.task.callback;

import com.ys.android.hixiaoqu.modal.VersionInfo;

/**
 * 检查新版本的回调。
 */
public interface VersionCheckListener {

	void onNewVersionExists(VersionInfo versionInfo);

	void onNewVersionNotExist();
}
