/*
 * Stand-in for the Umeng social SDK: the listeners of its share board, shares and sign-ins.
 */
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

import java.util.Map;

public class SocializeListeners {

	public interface UMShareBoardListener {
		void onShow();

		void onDismiss();
	}

	public interface SnsPostListener {
		void onStart();

		/**
		 * code is StatusCode.ST_CODE_SUCCESSED when the share was sent.
		 */
		void onComplete(SHARE_MEDIA platform, int code, SocializeEntity entity);
	}

	public interface UMAuthListener {
		void onStart(SHARE_MEDIA platform);

		/**
		 * values holds what the platform returned for the signed-in account.
		 */
		void onComplete(Bundle values, SHARE_MEDIA platform);

		void onCancel(SHARE_MEDIA platform);
	}

	public interface UMDataListener {
		void onStart();

		/**
		 * status is StatusCode.ST_CODE_SUCCESSED when info holds the signed-in account's data.
		 */
		void onComplete(int status, Map<String, Object> info);
	}
}
