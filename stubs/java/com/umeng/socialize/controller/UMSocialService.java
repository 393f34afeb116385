/*
 * Stand-in for the Umeng social SDK: its share and sign-in service. No sign-in or share platform
 * can be reached here: a sign-in answers cancelled (UMAuthListener.onCancel), a request for the
 * account's data answers none (UMDataListener.onComplete with StatusCode.ST_CODE_ERROR_CANCEL) and
 * a share answers not sent (SnsPostListener.onComplete with StatusCode.ST_CODE_ERROR_CANCEL); the
 * answers come on the main thread, after the call returns.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {

	private final SocializeConfig config = new SocializeConfig();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private SocializeListeners.UMShareBoardListener shareBoardListener;
	private String shareContent;

	UMSocialService(String descriptor) {
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareBoardListener(SocializeListeners.UMShareBoardListener listener) {
		this.shareBoardListener = listener;
	}

	/**
	 * The text the next share carries.
	 */
	public void setShareContent(String content) {
		this.shareContent = content;
	}

	/**
	 * The picture the next share carries; as no share is sent, it is not kept.
	 */
	public void setShareMedia(UMImage media) {
	}

	/**
	 * Opens the share board; it offers no platform, so it closes again and the share is not sent.
	 */
	public void openShare(Activity activity, boolean forceStaySession) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				SocializeListeners.UMShareBoardListener boardListener = shareBoardListener;
				if (boardListener != null) {
					boardListener.onShow();
				}
				SocializeEntity entity = new SocializeEntity();
				for (SocializeListeners.SnsPostListener listener : config.getListeners()) {
					listener.onStart();
					listener.onComplete(SHARE_MEDIA.GENERIC, StatusCode.ST_CODE_ERROR_CANCEL, entity);
				}
				if (boardListener != null) {
					boardListener.onDismiss();
				}
			}
		});
	}

	/**
	 * Closes the share board if it is open; openShare closes it by itself.
	 */
	public void dismissShareBoard() {
	}

	/**
	 * Signs in with the platform; no platform client is here, so the sign-in answers cancelled.
	 */
	public void doOauthVerify(Context context, final SHARE_MEDIA platform,
			final SocializeListeners.UMAuthListener listener) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart(platform);
				listener.onCancel(platform);
			}
		});
	}

	/**
	 * Asks the platform for the signed-in account's data; no account is signed in here.
	 */
	public void getPlatformInfo(Context context, SHARE_MEDIA platform,
			final SocializeListeners.UMDataListener listener) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				listener.onComplete(StatusCode.ST_CODE_ERROR_CANCEL, null);
			}
		});
	}
}
