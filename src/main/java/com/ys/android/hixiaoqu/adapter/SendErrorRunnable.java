/*
 * Runs on the UI thread after a failed send and hides the message's progress bar, keeping its
 * layout space.
 */
package com.ys.android.hixiaoqu.adapter;

import android.view.View;

class SendErrorRunnable implements Runnable {

	final MessageSendCallback callback;

	SendErrorRunnable(MessageSendCallback sendCallback) {
		this.callback = sendCallback;
	}

	public void run() {
		this.callback.holder.progressBar.setVisibility(View.INVISIBLE);
	}
}
