/*
 * Keeps the messages in ArrayAdapter's own list and binds each one to an inflated
 * listview_item_message row. A recycled row is reused, and every field is set again on each bind.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.UserMessage;
import com.ys.android.hixiaoqu.util.DateUtil;

import java.util.List;

/**
 * Messages of MsgListActivity: title (bold while "NotRead"), summary and time.
 */
public class UserMessageAdapter extends ArrayAdapter<UserMessage> {

	private final LayoutInflater inflater;

	public UserMessageAdapter(Context context) {
		// simple_list_item_2 only satisfies the constructor; getView inflates its own layout
		// instead.
		super(context, android.R.layout.simple_list_item_2);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setMessages(List<UserMessage> messages) {
		// Clearing first means a null list or an empty one both leave the adapter empty.
		clear();
		if (messages != null) {
			for (UserMessage message : messages) {
				add(message);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.listview_item_message, parent, false);
		}
		UserMessage message = getItem(position);
		TextView title = (TextView) view.findViewById(R.id.tvMsgTitle);
		title.setText(message.getTitle());
		// Any status other than the exact text "NotRead", null included, gives normal weight. A
		// null typeface means the default family in the chosen style.
		title.setTypeface(null, "NotRead".equals(message.getStatus()) ? Typeface.BOLD : Typeface.NORMAL);
		((TextView) view.findViewById(R.id.tvMsgSummary)).setText(message.getSummary());
		TextView time = (TextView) view.findViewById(R.id.tvMsgTime);
		// Setting "" instead of skipping the call also clears the time that a recycled row still
		// shows.
		time.setText(message.getCreateTime() == null ? "" : DateUtil.formatChatTime(message.getCreateTime()));
		return view;
	}
}
