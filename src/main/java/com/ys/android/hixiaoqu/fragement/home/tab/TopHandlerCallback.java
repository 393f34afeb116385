package com.ys.android.hixiaoqu.fragement.home.tab;

import android.os.Handler;
import android.os.Message;

/**
 * Callback of the top banners' scroll handler. The scroller only posts its alignment runnable
 * there and sends no messages, so every message is left to the handler.
 */
class TopHandlerCallback implements Handler.Callback {

	final TabHomeFragement fragment;

	TopHandlerCallback(TabHomeFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
}
