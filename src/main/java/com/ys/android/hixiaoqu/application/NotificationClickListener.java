/*
 * Builds the intent that the chat SDK starts when a message notification is tapped. The intent
 * points at ChatActivity and carries the sender's id as "userId".
 */
package com.ys.android.hixiaoqu.application;

import android.content.Intent;

import com.easemob.chat.EMMessage;
import com.easemob.chat.OnNotificationClickListener;
import com.ys.android.hixiaoqu.activity.im.ChatActivity;

/**
 * Opens the chat with the sender of the message whose notification was clicked.
 */
class NotificationClickListener implements OnNotificationClickListener {

	final HiXiaoQuApplication application;

	NotificationClickListener(HiXiaoQuApplication application) {
		this.application = application;
	}

	@Override
	public Intent onNotificationClick(EMMessage message) {
		// The application's context is used because no activity context is at hand here.
		Intent intent = new Intent(application.getApplicationContext(), ChatActivity.class);
		intent.putExtra("userId", message.getFrom());
		return intent;
	}
}
