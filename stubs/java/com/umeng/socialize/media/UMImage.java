/*
 * Stand-in for the Umeng social SDK: a picture to share, given by its URL.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	public UMImage(Context context, String url) {
	}
}
