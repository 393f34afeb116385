/*
 * Stand-in for the Easemob chat SDK: the chat options the application sets up in onCreate.
 */
package com.easemob.chat;

public class EMChatOptions {

	boolean notificationEnable;
	boolean noticeBySound;
	boolean noticedByVibrate;
	OnNotificationClickListener notificationClickListener;
	OnMessageNotifyListener notifyTextProvider;

	public void setNotificationEnable(boolean enable) {
		this.notificationEnable = enable;
	}

	public void setNoticeBySound(boolean sound) {
		this.noticeBySound = sound;
	}

	public void setNoticedByVibrate(boolean vibrate) {
		this.noticedByVibrate = vibrate;
	}

	/**
	 * Has no effect: the chat stand-in plays no voice messages.
	 */
	public void setUseSpeaker(boolean speaker) {
	}

	public void setOnNotificationClickListener(OnNotificationClickListener listener) {
		this.notificationClickListener = listener;
	}

	public void setNotifyText(OnMessageNotifyListener provider) {
		this.notifyTextProvider = provider;
	}
}
