package com.ys.android.hixiaoqu.activity.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A new message from the user being chatted with is shown at once and goes no further.
 */
class ChatMessageReceiver extends BroadcastReceiver {

	final ChatActivity activity;

	ChatMessageReceiver(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.toChatUsername != null && activity.toChatUsername.equals(intent.getStringExtra("from"))) {
			activity.refreshMessages();
			abortBroadcast();
		}
	}
}
