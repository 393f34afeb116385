package com.ys.android.hixiaoqu.user;

import android.content.Context;

import com.ys.android.hixiaoqu.modal.UserInfo;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;

import org.robolectric.RuntimeEnvironment;

/** The state LoginTask leaves behind: token and user info in the application, user id in the preferences. */
final class Session {

	static UserInfo logIn(String userId, String mobile) {
		Context context = RuntimeEnvironment.getApplication();
		UserInfo user = new UserInfo();
		user.setUserId(userId);
		user.setMobileNo(mobile);
		user.setUserName("小明");
		user.setGender("Male");
		AppUtils.setCurrentCityId(context, "tok-" + userId);
		AppUtils.setUserInfo(context, user);
		AppPreferences.setUserId(context, userId);
		return user;
	}
}
