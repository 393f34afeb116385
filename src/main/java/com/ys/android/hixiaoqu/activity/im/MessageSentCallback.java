package com.ys.android.hixiaoqu.activity.im;

import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chatuidemo.R;

/**
 * The send result comes on a worker thread: the list is refreshed on the UI thread, with a toast
 * when sending failed.
 */
class MessageSentCallback implements EMCallBack, Runnable {

	final ChatActivity activity;
	private String error;

	MessageSentCallback(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		activity.runOnUiThread(this);
	}

	@Override
	public void onError(int code, String message) {
		error = message;
		activity.runOnUiThread(this);
	}

	@Override
	public void onProgress(int progress, String status) {
	}

	@Override
	public void run() {
		activity.refreshMessages();
		if (error != null) {
			Toast.makeText(activity, activity.getString(R.string.send_fail) + error, Toast.LENGTH_SHORT).show();
		}
	}
}
