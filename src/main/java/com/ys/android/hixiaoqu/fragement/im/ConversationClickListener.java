/*
 * A tap on a conversation opens a chat with its user, passing the chat user name and, when a
 * cached user is found, a display name.
 */
package com.ys.android.hixiaoqu.fragement.im;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.activity.im.ChatActivity;
import com.ys.android.hixiaoqu.modal.UserInfo;
import com.ys.android.hixiaoqu.util.AppUtils;

class ConversationClickListener implements AdapterView.OnItemClickListener {

	final ChatAllHistoryFragment fragment;

	ConversationClickListener(ChatAllHistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the fragment's conversations list directly; the fragment adds no
		// header views to this list.
		String username = fragment.conversations.get(position).getUserName();
		Intent intent = new Intent(fragment.getActivity(), ChatActivity.class);
		// Both extras carry the full chat user name, including any part after the underscore.
		intent.putExtra("userId", username);
		intent.putExtra("chatUserName", username);
		UserInfo user = AppUtils.getUserInfoByKey(username, fragment.getActivity());
		// When no cached user is found, the display text extra is left out.
		if (user != null) {
			intent.putExtra("toChatUserShowText", user.getUserName());
		}
		fragment.startActivity(intent);
	}
}
