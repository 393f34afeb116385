/*
 * Gives the chat SDK its notification texts. For a new message it makes a ticker naming the
 * sender. For the latest-message summary it gives how many users sent how many messages. Both
 * texts are filled into string resources through the application's context.
 */
package com.ys.android.hixiaoqu.application;

import com.easemob.chat.EMMessage;
import com.easemob.chat.OnMessageNotifyListener;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class MessageNotifyTextProvider implements OnMessageNotifyListener {

	final HiXiaoQuApplication application;

	MessageNotifyTextProvider(HiXiaoQuApplication application) {
		this.application = application;
	}

	@Override
	public String onNewMessageNotify(EMMessage message) {
		// 状态栏的新消息提示
		String ticker = ResourceUtils.getFormattedString(application.getApplicationContext(),
				R.string.str_msg_new_msg, message.getFrom());
		return ticker;
	}

	@Override
	public String onLatestMessageNotify(EMMessage message, int fromUsersNum, int messageNum) {
		// fromUsersNum and messageNum fill the format arguments in that order.
		String latestText = ResourceUtils.getFormattedString(application.getApplicationContext(),
				R.string.str_msg_number, fromUsersNum, messageNum);
		return latestText;
	}

}
