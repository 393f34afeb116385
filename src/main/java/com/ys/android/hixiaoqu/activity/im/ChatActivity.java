/*
 * Chat screen built on the Easemob chat manager. onCreate opens the conversation for the intent's
 * user id, binds it to a ChatMessageAdapter and registers a new-message receiver, which onDestroy
 * unregisters. Text goes out through sendText. Both its MessageSentCallback and the receiver come
 * back to refreshMessages to redraw the list and clear the unread count. Resend confirmations
 * return through onActivityResult.
 */
package com.ys.android.hixiaoqu.activity.im;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.adapter.ChatMessageAdapter;
import com.ys.android.hixiaoqu.util.StringUtils;

/**
 * 聊天界面：与"userId"（聊天服务的用户名）收发文字消息。标题为"toChatUserShowText"，没有时显示用户名。
 * 打开及收到对方消息时，会话标为已读。发送失败的消息点"发送失败"确认后重新发送（ResendClickListener）。
 */
public class ChatActivity extends BaseFragmentActivity {

	String toChatUsername;
	EMConversation conversation;
	ChatMessageAdapter adapter;
	ListView listView;
	EditText inputEdit;
	private ChatMessageReceiver messageReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		toChatUsername = getIntent().getStringExtra("userId");
		String title = getIntent().getStringExtra("toChatUserShowText");
		setupActionBar(StringUtils.isBlank(title) ? toChatUsername : title, true, false);

		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		// Opening the screen counts as reading every message already in this conversation.
		conversation.resetUnreadMsgCount();
		listView = (ListView) findViewById(R.id.lvChat);
		adapter = new ChatMessageAdapter(this, conversation);
		listView.setAdapter(adapter);
		// Scrolls to the newest message, which is the last row.
		listView.setSelection(adapter.getCount() - 1);
		inputEdit = (EditText) findViewById(R.id.etChatInput);
		findViewById(R.id.btnChatSend).setOnClickListener(new SendTextClickListener(this));

		// 优先于首页的新消息通知（优先级5）收到，当前会话的消息不再通知
		messageReceiver = new ChatMessageReceiver(this);
		IntentFilter filter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		filter.setPriority(6);
		registerReceiver(messageReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(messageReceiver);
		super.onDestroy();
	}

	final void sendText() {
		String content = inputEdit.getText().toString();
		// Blank input sends nothing and leaves the field untouched.
		if (StringUtils.isBlank(content)) {
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.setReceipt(toChatUsername);
		message.addBody(new TextMessageBody(content));
		EMChatManager.getInstance().sendMessage(message, new MessageSentCallback(this));
		// The field is cleared as soon as the message is handed over, before any send result;
		// MessageSentCallback redraws the list later.
		inputEdit.setText("");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 5: ResendClickListener's confirmation for a text message; the adapter sends it when it shows it
		if (requestCode == 5 && resultCode == RESULT_OK) {
			// The row is the one whose position the confirm dialog echoes back in its OK result.
			adapter.getItem(data.getIntExtra("position", -1)).status = EMMessage.Status.CREATE;
			adapter.notifyDataSetChanged();
		}
	}

	final void refreshMessages() {
		conversation.resetUnreadMsgCount();
		adapter.notifyDataSetChanged();
		// Keeps the newest message in view after every refresh.
		listView.setSelection(adapter.getCount() - 1);
	}
}
