/*
 * Stand-in for the Easemob chat SDK: its entry point, initialised by the application.
 */
package com.easemob.chat;

import android.content.Context;

public class EMChat {

	private static final EMChat instance = new EMChat();

	private boolean appInited;

	public static EMChat getInstance() {
		return instance;
	}

	/**
	 * Hands the application context to the chat manager, whose account table lives in this
	 * application's preferences.
	 */
	public void init(Context context) {
		EMChatManager.getInstance().init(context.getApplicationContext());
	}

	/**
	 * The application is ready for new-message broadcasts.
	 */
	public void setAppInited() {
		appInited = true;
	}

	boolean isAppInited() {
		return appInited;
	}
}
