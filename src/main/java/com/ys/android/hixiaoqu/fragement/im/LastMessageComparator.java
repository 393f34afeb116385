package com.ys.android.hixiaoqu.fragement.im;

import com.easemob.chat.EMConversation;

import java.util.Comparator;

/**
 * Latest last message first; only for conversations that hold messages.
 */
class LastMessageComparator implements Comparator<EMConversation> {

	@Override
	public int compare(EMConversation left, EMConversation right) {
		long leftTime = left.getLastMessage().getMsgTime();
		long rightTime = right.getLastMessage().getMsgTime();
		return leftTime < rightTime ? 1 : (leftTime == rightTime ? 0 : -1);
	}
}
