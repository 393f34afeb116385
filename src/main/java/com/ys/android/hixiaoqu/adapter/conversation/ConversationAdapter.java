package com.ys.android.hixiaoqu.adapter.conversation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.R;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.easemob.util.DateUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.ys.android.hixiaoqu.modal.UserInfo;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.Date;
import java.util.List;

public class ConversationAdapter extends ArrayAdapter<EMConversation> {

	private LayoutInflater inflater;
	private DisplayImageOptions displayOptions;

	public ConversationAdapter(Context context, int textViewResourceId, List<EMConversation> objects) {
		super(context, textViewResourceId, objects);
		inflater = LayoutInflater.from(context);

		// Built once and shared by every row this adapter renders.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_avatar).showImageForEmptyUri(R.drawable.default_avatar)
				.showImageOnFail(R.drawable.default_avatar).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).displayer(new SimpleBitmapDisplayer()).build();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_chat_history, parent, false);
		}

		// A recycled view without a tag still gets a holder, so the tag is checked rather than
		// relying on convertView being new.
		holder = (ViewHolder) convertView.getTag();
		if (holder == null) {
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.unreadCount = (TextView) convertView.findViewById(R.id.unread_msg_number);
			holder.lastMessage = (TextView) convertView.findViewById(R.id.message);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.msgState = convertView.findViewById(R.id.msg_state);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.list_item_layout);
			convertView.setTag(holder);
		}

		// Even rows and odd rows get different backgrounds, so a recycled view must always be
		// reset here.
		if (position % 2 == 0) {
			holder.itemLayout.setBackgroundResource(R.drawable.mm_listitem);
		} else {
			holder.itemLayout.setBackgroundResource(R.drawable.mm_listitem_grey);
		}

		EMConversation conversation = getItem(position);
		String username = conversation.getUserName();
		boolean isGroup = false;
		EMGroup group = null;
		// Scans every group for every row; a username equal to a group id marks the conversation
		// as a group chat.
		for (EMGroup g : EMGroupManager.getInstance().getAllGroups()) {
			if (g.getGroupId().equals(username)) {
				isGroup = true;
				group = g;
				break;
			}
		}
		if (isGroup) {
			holder.avatar.setImageResource(R.drawable.group_icon);
			// Falls back to the group id when the group has no nick.
			holder.name.setText(group.getNick() != null ? group.getNick() : username);
		} else {
			String avaterUrl = "";
			UserInfo userInfo = AppUtils.getUserInfoByKey(username, getContext());
			// Both branches set the avatar, so a recycled row never keeps the previous user's
			// picture.
			if (userInfo != null && !StringUtils.isBlank(userInfo.getPhotoUrl())) {
				avaterUrl = userInfo.getPhotoUrl();
				ImageLoader.getInstance().displayImage(avaterUrl, holder.avatar, displayOptions);
			} else {
				holder.avatar.setImageResource(R.drawable.default_avatar);
			}
			if (username.equals("item_groups")) {
				holder.name.setText("群聊");
			} else if (username.equals("item_new_friends")) {
				holder.name.setText("申请与通知");
			}
			String nickName = "";
			if (userInfo != null) {
				nickName = userInfo.getUserName();
			}

			// Runs after the special-key branch above and always sets the name, using the nickname
			// when it is not blank and the raw username otherwise.
			if (!StringUtils.isBlank(nickName)) {
				holder.name.setText(nickName);
			} else {
				holder.name.setText(username);
			}
		}

		if (conversation.getUnreadMsgCount() > 0) {
			// 显示与此用户的消息未读数
			holder.unreadCount.setText(String.valueOf(conversation.getUnreadMsgCount()));
			holder.unreadCount.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the badge's space in the layout.
			holder.unreadCount.setVisibility(View.INVISIBLE);
		}

		// An empty conversation has no last message, so this block is skipped.
		if (conversation.getMsgCount() != 0) {
			// 把最后一条消息的内容作为item的message内容
			EMMessage lastMessage = conversation.getLastMessage();
			holder.lastMessage.setText(SmileUtils.getSmiledText(getContext(), getMessageDescription(lastMessage,
					getContext())), TextView.BufferType.SPANNABLE);

			holder.time.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
			// The failure marker shows only for messages this user sent that failed; received
			// messages never show it.
			if (lastMessage.direct == EMMessage.Direct.SEND && lastMessage.status == EMMessage.Status.FAIL) {
				holder.msgState.setVisibility(View.VISIBLE);
			} else {
				holder.msgState.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	/**
	 * 获取消息摘要
	 */
	private String getMessageDescription(EMMessage message, Context context) {
		// Returns "" for an unknown type; only a received location returns early with the sender
		// filled in.
		String digest = "";
		switch (message.getType()) {
		case LOCATION: // 定位消息
			if (message.direct == EMMessage.Direct.RECEIVE) {
				digest = String.format(getStringResource(context, R.string.location_recv), message.getFrom());
				return digest;
			} else {
				digest = getStringResource(context, R.string.location_prefix);
			}
			break;
		case IMAGE: // 图片消息
			ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
			// Example: a picture label followed by the file name, as in the label plus "a.jpg".
			digest = getStringResource(context, R.string.picture) + imageBody.getFileName();
			break;
		case VOICE:// 语音消息
			digest = getStringResource(context, R.string.voice);
			break;
		case VIDEO: // 视频消息
			digest = getStringResource(context, R.string.video);
			break;
		case TXT: // 文本消息
			TextMessageBody txtBody = (TextMessageBody) message.getBody();
			digest = txtBody.getMessage();
			break;
		case FILE: // 普通文件消息
			digest = getStringResource(context, R.string.file);
			break;
		default:
			System.err.println("error, unknow type");
			return "";
		}

		return digest;
	}

	/**
	 * Package-private helper that reads a string resource from the given context.
	 */
	String getStringResource(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	private static class ViewHolder {
		/** 和谁的聊天记录 */
		TextView name;
		/** 消息未读数 */
		TextView unreadCount;
		/** 最后一条消息的内容 */
		TextView lastMessage;
		/** 最后一条消息的时间 */
		TextView time;
		/** 用户头像 */
		ImageView avatar;
		/** 最后一条消息的发送状态 */
		View msgState;
		/** 整个list中每一行总布局 */
		RelativeLayout itemLayout;
	}

}
