/*
 * Receives a chat message's send result and posts the view updates to the UI thread through the
 * adapter's activity. Errors run SendErrorRunnable and successes run SendSuccessRunnable; progress
 * reports are ignored.
 */
package com.ys.android.hixiaoqu.adapter;

import com.easemob.EMCallBack;

class MessageSendCallback implements EMCallBack {

	final ChatMessageAdapter adapter;

	final ChatMessageAdapter.ChatMessageHolder holder;

	MessageSendCallback(ChatMessageAdapter chatAdapter,
			ChatMessageAdapter.ChatMessageHolder holderParam) {
		this.adapter = chatAdapter;
		this.holder = holderParam;
	}

	public void onError(int code, String message) {
		this.adapter.activity.runOnUiThread(new SendErrorRunnable(this));
	}

	public void onProgress(int progress, String status) {
	}

	public void onSuccess() {
		this.adapter.activity.runOnUiThread(new SendSuccessRunnable(this));
	}
}
