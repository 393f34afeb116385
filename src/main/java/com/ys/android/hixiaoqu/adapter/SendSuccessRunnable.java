/*
 * Runs on the UI thread after a successful send, hiding the progress bar and refreshing the whole
 * chat list.
 */
package com.ys.android.hixiaoqu.adapter;

import android.view.View;

class SendSuccessRunnable implements Runnable {

	final MessageSendCallback callback;

	SendSuccessRunnable(MessageSendCallback sendCallback) {
		this.callback = sendCallback;
	}

	public void run() {
		this.callback.holder.progressBar.setVisibility(View.INVISIBLE);
		this.callback.adapter.notifyDataSetChanged();
	}
}
