/*
 * Stand-in for the Easemob chat UI demo's CommonUtils: the one-line digest of a chat message.
 */
package com.easemob.chatuidemo.utils;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.R;

public class CommonUtils {

	public static String getMessageDigest(EMMessage message, Context context) {
		switch (message.getType()) {
		case LOCATION:
			if (message.direct == EMMessage.Direct.RECEIVE) {
				return String.format(context.getString(R.string.location_recv), message.getFrom());
			}
			return context.getString(R.string.location_prefix);
		case IMAGE:
			return context.getString(R.string.picture) + ((ImageMessageBody) message.getBody()).getFileName();
		case VOICE:
			return context.getString(R.string.voice);
		case VIDEO:
			return context.getString(R.string.video);
		case TXT:
			return ((TextMessageBody) message.getBody()).getMessage();
		case FILE:
			return context.getString(R.string.file);
		default:
			return "";
		}
	}
}
