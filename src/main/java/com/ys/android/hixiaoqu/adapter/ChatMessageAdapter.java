package com.ys.android.hixiaoqu.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.DateUtils;
import com.ys.android.hixiaoqu.R;

import java.util.Date;
import java.util.List;

/**
 * The text messages of one conversation, oldest first: sent ones on the right, received ones on
 * the left. The rows are read again from the conversation on each notifyDataSetChanged.
 * A sent message shows a progress bar while it is sending and a fail text, which offers to send it
 * again, when it failed; a message marked CREATE for sending again is sent when its row is shown.
 */
public class ChatMessageAdapter extends BaseAdapter {

	final Activity activity;
	private final EMConversation conversation;
	private List<EMMessage> messages;

	public ChatMessageAdapter(Activity activity, EMConversation conversation) {
		this.activity = activity;
		this.conversation = conversation;
		this.messages = conversation.getAllMessages();
	}

	@Override
	public void notifyDataSetChanged() {
		messages = conversation.getAllMessages();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public EMMessage getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatMessageHolder holder;
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.row_chat_message, parent, false);
			holder = new ChatMessageHolder();
			holder.time = (TextView) convertView.findViewById(R.id.tvChatTime);
			holder.content = (TextView) convertView.findViewById(R.id.tvChatContent);
			holder.failView = convertView.findViewById(R.id.tvChatFail);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pbChatSending);
			holder.percentText = (TextView) convertView.findViewById(R.id.tvChatPercent);
			convertView.setTag(holder);
		} else {
			holder = (ChatMessageHolder) convertView.getTag();
		}
		EMMessage message = getItem(position);
		boolean sent = message.direct == EMMessage.Direct.SEND;
		((LinearLayout) convertView).setGravity(sent ? Gravity.RIGHT : Gravity.LEFT);
		holder.time.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
		if (message.getBody() instanceof TextMessageBody) {
			holder.content.setText(((TextMessageBody) message.getBody()).getMessage());
		} else {
			holder.content.setText("");
		}
		if (sent && message.status == EMMessage.Status.CREATE) {
			sendInBackground(message, holder);
		}
		holder.failView.setVisibility(sent && message.status == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
		holder.failView.setOnClickListener(new ResendClickListener(this, position, message));
		holder.progressBar.setVisibility(!sent ? View.GONE
				: message.status == EMMessage.Status.INPROGRESS ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	/**
	 * Sends the message again; it leaves its place and comes last with its new time.
	 */
	private void sendInBackground(EMMessage message, ChatMessageHolder holder) {
		message.status = EMMessage.Status.INPROGRESS;
		conversation.removeMessage(message.getMsgId());
		EMChatManager.getInstance().sendMessage(message, new MessageSendCallback(this, holder));
	}

	static class ChatMessageHolder {
		TextView time;
		TextView content;
		View failView;
		ProgressBar progressBar;
		TextView percentText;
	}
}
