/*
 * Creates a chat account on the EMChatManager server from a worker thread, logging the username on
 * success. Any exception is passed with this task to a RegisterErrorToast, which runs on the
 * activity's UI thread.
 */
package com.ys.android.hixiaoqu.service;

import android.app.Activity;
import android.util.Log;

import com.easemob.chat.EMChatManager;

class AccountCreateTask implements Runnable {
	final ChatService owner;
	final String username;
	final String password;
	final Activity activity;
	
	AccountCreateTask(ChatService owner, String username, String password, Activity activity) {
		this.owner = owner;
		this.username = username;
		this.password = password;
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			// This call blocks, which is why ChatService.registerAsync runs the task on its own
			// thread.
			EMChatManager.getInstance().createAccountOnServer(username, password);
			Log.d("hixiaoqu_IM", "register success,username is:" + username);
		} catch (Exception e) {
			// run executes off the UI thread, so the error handler is posted back through
			// runOnUiThread.
			activity.runOnUiThread(new RegisterErrorToast(this, e));
		}
	}
}
