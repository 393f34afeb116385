/*
 * Stand-in for the Easemob chat SDK: supplies the notification texts for new messages
 * (application.MessageNotifyTextProvider).
 */
package com.easemob.chat;

public interface OnMessageNotifyListener {

	String onNewMessageNotify(EMMessage message);

	String onLatestMessageNotify(EMMessage message, int fromUsersNum, int messageNum);
}
