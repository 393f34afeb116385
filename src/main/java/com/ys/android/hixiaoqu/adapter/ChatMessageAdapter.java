package com.ys.android.hixiaoqu.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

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
		holder.failView.setVisibility(sent && message.status == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
		return convertView;
	}

	static class ChatMessageHolder {
		TextView time;
		TextView content;
		View failView;
	}
}
