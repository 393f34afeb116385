package com.ys.android.hixiaoqu.fragement.im;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.exceptions.EaseMobException;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.adapter.conversation.ConversationAdapter;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.modal.UserInfo;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.task.impl.LoadUserInfoTask;
import com.ys.android.hixiaoqu.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The chat conversations that hold messages, latest first. A tap opens the chat.
 */
public class ChatAllHistoryFragment extends BaseFragement {

	final List<EMConversation> conversations = new ArrayList<EMConversation>();
	private ConversationAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_chat_history, container, false);
		ListView listView = (ListView) view.findViewById(R.id.lvConversation);
		adapter = new ConversationAdapter(getActivity(), com.easemob.chatuidemo.R.layout.row_chat_history, conversations);
		listView.setAdapter(adapter);
		listView.setEmptyView(view.findViewById(R.id.view_empty));
		listView.setOnItemClickListener(new ConversationClickListener(this));
		return view;
	}

	/**
	 * Reloaded on every resume, so returning from a chat shows its new messages and read state.
	 */
	@Override
	public void onResume() {
		super.onResume();
		conversations.clear();
		try {
			for (String username : EMChatManager.getInstance().getContactUserNames()) {
				EMConversation conversation = EMChatManager.getInstance().getConversation(username);
				if (conversation.getMsgCount() > 0) {
					conversations.add(conversation);
				}
			}
		} catch (EaseMobException e) {
			// 未登录聊天服务时没有会话
		}
		Collections.sort(conversations, new LastMessageComparator());
		adapter.notifyDataSetChanged();
		loadUserInfos();
	}

	/**
	 * A chat user name is "<userId>_<hash>": the rows show the cached user of that id, so the
	 * conversations' users are fetched and cached, then the list is redrawn.
	 */
	private void loadUserInfos() {
		List<String> userIds = new ArrayList<String>();
		for (EMConversation conversation : conversations) {
			userIds.add(conversation.getUserName().split("_")[0]);
		}
		new LoadUserInfoTask(getActivity(), new ListCallback<UserInfo>() {
			@Override
			public void onSuccess(List<UserInfo> users) {
				for (UserInfo user : users) {
					AppUtils.cacheUserInfo(getActivity(), user.getUserId(), user);
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(Integer errorCode) {
				// 取不到用户信息时显示聊天账号
			}
		}).execute(userIds.toArray(new String[userIds.size()]));
	}
}
