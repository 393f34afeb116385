/*
 * Stand-in for the Easemob chat UI demo's SmileUtils. The demo's smiley pictures are not here,
 * so smiley codes stay as the text they are written in.
 */
package com.easemob.chatuidemo.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class SmileUtils {

	public static Spannable getSmiledText(Context context, CharSequence text) {
		return new SpannableString(text);
	}
}
