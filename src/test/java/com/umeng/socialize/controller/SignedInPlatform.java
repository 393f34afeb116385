package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.lang.reflect.Field;
import java.util.Map;

/** For tests: the app's sign-in service with a platform account signed in, which answers its uid and data. */
public class SignedInPlatform extends UMSocialService {

	private static final String DESCRIPTOR = "com.umeng.login";
	private final Map<String, Object> info;

	private SignedInPlatform(Map<String, Object> info) {
		super(DESCRIPTOR);
		this.info = info;
	}

	/** Signs the account in (info, with its "uid"), or back out with null. */
	@SuppressWarnings("unchecked")
	public static void signIn(Map<String, Object> info) throws Exception {
		Field field = UMServiceFactory.class.getDeclaredField("services");
		field.setAccessible(true);
		Map<String, UMSocialService> services = (Map<String, UMSocialService>) field.get(null);
		if (info == null) {
			services.remove(DESCRIPTOR);
		} else {
			services.put(DESCRIPTOR, new SignedInPlatform(info));
		}
	}

	@Override
	public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
		Bundle values = new Bundle();
		values.putString("uid", String.valueOf(info.get("uid")));
		listener.onComplete(values, platform);
	}

	@Override
	public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
		listener.onComplete(StatusCode.ST_CODE_SUCCESSED, info);
	}
}
