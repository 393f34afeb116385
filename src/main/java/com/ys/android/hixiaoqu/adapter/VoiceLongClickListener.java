/*
 * On a long press of a voice message, starts the ContextMenu activity for result with request code
 * 3, passing the message position and the VOICE type's ordinal. Returning true consumes the long
 * click.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.ys.android.hixiaoqu.activity.im.ContextMenu;

class VoiceLongClickListener implements View.OnLongClickListener {

	final ChatMessageAdapter adapter;

	final int position;

	VoiceLongClickListener(ChatMessageAdapter chatAdapter, int itemPosition) {
		this.adapter = chatAdapter;
		this.position = itemPosition;
	}

	public boolean onLongClick(View view) {
		this.adapter.activity.startActivityForResult(new Intent(
				this.adapter.activity, ContextMenu.class).putExtra("position",
				this.position).putExtra("type",
				EMMessage.Type.VOICE.ordinal()), 3);
		return true;
	}
}
