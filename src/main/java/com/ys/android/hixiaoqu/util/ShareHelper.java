/*
 * Fills the social service with text, an optional link and an optional image, then opens its share
 * panel.
 */
package com.ys.android.hixiaoqu.util;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

/**
 * 通过分享面板分享文字、链接和图片
 */
public class ShareHelper {

	public static void share(String content, UMSocialService service, Context context, String targetUrl,
			String imageUrl) {
		// The link is appended after a space, so content "Hi" with url "u" shares "Hi u"; a blank
		// url shares the content alone.
		service.setShareContent(StringUtils.isBlank(targetUrl) ? content : content + " " + targetUrl);
		if (!StringUtils.isBlank(imageUrl)) {
			service.setShareMedia(new UMImage(context, imageUrl));
		}
		// The context must be an Activity, or the cast throws ClassCastException.
		service.openShare((Activity) context, false);
	}
}
