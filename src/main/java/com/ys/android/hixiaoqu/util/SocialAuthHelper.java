/*
 * Runs the two steps of third-party login through one social service. login runs OAuth and, on
 * success, calls listener.onValidateSuccess. fetchPlatformInfo reads the platform profile, stores
 * it in the application as ThirdPartyUserInfo, then calls listener.onGetInfoSuccess. Start, cancel
 * and failed results reach no listener method, so the caller hears only about success.
 */
package com.ys.android.hixiaoqu.util;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.modal.ThirdPartyUserInfo;
import com.ys.android.hixiaoqu.task.callback.AuthListener;

import java.util.Map;

/**
 * 第三方平台授权：先授权，成功后再取用户信息，结果交给AuthListener
 */
public class SocialAuthHelper {

	private static UMSocialService getService() {
		// Every call asks the factory for the service under the same descriptor, so login and
		// fetchPlatformInfo work through that one name.
		return UMServiceFactory.getUMSocialService("com.umeng.login");
	}

	public static void login(SHARE_MEDIA platform, Context context, final AuthListener listener) {
		getService().doOauthVerify(context, platform, new SocializeListeners.UMAuthListener() {

			@Override
			public void onStart(SHARE_MEDIA platform) {
			}

			@Override
			public void onComplete(Bundle values, SHARE_MEDIA platform) {
				// 授权成功时返回平台的uid
				if (values != null && !StringUtils.isBlank(values.getString("uid"))) {
					// Bundles without a non-blank uid are dropped without any call to the
					// listener.
					listener.onValidateSuccess(platform);
				}
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
			}
		});
	}

	public static void fetchPlatformInfo(final SHARE_MEDIA platform, Context context, final AuthListener listener) {
		getService().getPlatformInfo(context, platform, new SocializeListeners.UMDataListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(int status, Map<String, Object> info) {
				if (status == StatusCode.ST_CODE_SUCCESSED && info != null) {
					// The profile is stored before the listener runs, so the listener can already
					// read it from the application.
					HiXiaoQuApplication.getInstance().setThirdPartyUserInfo(toUserInfo(platform, info));
					listener.onGetInfoSuccess(platform, info);
				}
			}
		});
	}

	/**
	 * The platform's user, as the third-party sign-in, register and bind requests read it.
	 */
	private static ThirdPartyUserInfo toUserInfo(SHARE_MEDIA platform, Map<String, Object> info) {
		ThirdPartyUserInfo user = new ThirdPartyUserInfo();
		user.setUid(text(info, "uid"));
		// The enum's toString value serves as the platform type code.
		user.setPlatformTypeCode(platform.toString());
		user.setProfileImageUrl(text(info, "profile_image_url"));
		user.setGender(text(info, "gender"));
		user.setDescription(text(info, "description"));
		return user;
	}

	private static String text(Map<String, Object> info, String key) {
		Object value = info.get(key);
		// Missing keys stay null and other values become their toString form, so an Integer 1
		// becomes "1".
		return value == null ? null : value.toString();
	}
}
