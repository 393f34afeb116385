/*
 * Both methods name the platform, so one listener can serve several platforms; the user info
 * arrives as a string-keyed map.
 */
package com.ys.android.hixiaoqu.task.callback;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 第三方平台授权的回调：授权成功后，再取得平台的用户信息。
 */
public interface AuthListener {

	void onValidateSuccess(SHARE_MEDIA platform);

	void onGetInfoSuccess(SHARE_MEDIA platform, Map<String, Object> info);
}
