/*
 * Click listener for ChatActivity's send button that forwards every tap to sendText.
 */
package com.ys.android.hixiaoqu.activity.im;

import android.view.View;

class SendTextClickListener implements View.OnClickListener {

	final ChatActivity activity;

	SendTextClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendText();
	}
}
