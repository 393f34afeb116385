/*
 * Click handler for the resend bar of a chat message. It opens the AlertDialog activity to confirm
 * the resend. It passes the confirm text, the title, a cancel flag and the message's list position
 * as extras. It starts that activity for a result through the adapter's activity, with a request
 * code that depends on the message type.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.R;
import com.ys.android.hixiaoqu.activity.im.AlertDialog;

/**
 * 重新发送消息bar点击事件
 */
class ResendClickListener implements View.OnClickListener {

	/**
	 * The adapter whose activity supplies the string resources and starts the dialog.
	 */
	final ChatMessageAdapter owner;
	final int position;
	final EMMessage message;

	ResendClickListener(ChatMessageAdapter owner, int position, EMMessage message) {
		this.owner = owner;
		this.position = position;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity, AlertDialog.class);
		intent.putExtra("msg", owner.activity.getString(R.string.confirm_resend));
		intent.putExtra("title", owner.activity.getString(R.string.resend));
		intent.putExtra("cancel", true);
		// Only the position is put in the Intent; the message itself stays in this listener.
		intent.putExtra("position", position);
		// 请求码按消息类型区分
		if (message.getType() == EMMessage.Type.TXT)
			owner.activity.startActivityForResult(intent, 5);
		else if (message.getType() == EMMessage.Type.VOICE)
			owner.activity.startActivityForResult(intent, 6);
		else if (message.getType() == EMMessage.Type.IMAGE)
			owner.activity.startActivityForResult(intent, 7);
		else if (message.getType() == EMMessage.Type.LOCATION)
			owner.activity.startActivityForResult(intent, 8);
		else if (message.getType() == EMMessage.Type.FILE) {
			owner.activity.startActivityForResult(intent, 10);
		} else if (message.getType() == EMMessage.Type.VIDEO) {
			// A message type not matched in this chain starts no dialog, so the click does
			// nothing.
			owner.activity.startActivityForResult(intent, 14);
		}

	}
}
