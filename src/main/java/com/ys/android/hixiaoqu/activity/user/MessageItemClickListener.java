/*
 * Tapping a message row marks an unread message as read, both locally and through MarkReadTask,
 * then opens MsgDetailActivity with the message as an extra.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.modal.UserMessage;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final MsgListActivity activity;

    MessageItemClickListener(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes the same list the adapter was given in setupList.
        UserMessage message = activity.messages.get(position);
        if (message != null) {
            // Only the exact status "NotRead" triggers marking; getStatus must not return null
            // here.
            if (message.getStatus().equals("NotRead")) {
                MsgListActivity.MarkReadTask task = activity.new MarkReadTask();
                // The status changes locally before the server call, so the row reads as read even
                // if the update fails.
                message.setStatus("Read");
                task.execute(message);
            }

            Intent intent = new Intent();
            intent.setClass(activity, MsgDetailActivity.class);
            // The key must match the one MsgDetailActivity reads.
            intent.putExtra("pushMessageItem", message);
            activity.startActivity(intent);
        }
    }
}
