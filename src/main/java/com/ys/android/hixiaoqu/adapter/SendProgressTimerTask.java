package com.ys.android.hixiaoqu.adapter;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Watches the sending of one message on the timer: each run shows its progress in the row on the
 * UI thread (SendProgressRunnable), which cancels the timer once the message succeeded or failed.
 */
class SendProgressTimerTask extends TimerTask {

	final ChatMessageAdapter adapter;
	final ChatMessageAdapter.ChatMessageHolder holder;
	final EMMessage message;
	final Timer timer;

	SendProgressTimerTask(ChatMessageAdapter adapter, ChatMessageAdapter.ChatMessageHolder holder,
			EMMessage message, Timer timer) {
		this.adapter = adapter;
		this.holder = holder;
		this.message = message;
		this.timer = timer;
	}

	@Override
	public void run() {
		adapter.activity.runOnUiThread(new SendProgressRunnable(this));
	}
}
