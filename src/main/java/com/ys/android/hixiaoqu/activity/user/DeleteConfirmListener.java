/*
 * Dialog callback made for one long-pressed message. When the user confirms, it starts a delete
 * task on the list screen, which it reaches through the long-click listener, and passes it the
 * captured message.
 */
package com.ys.android.hixiaoqu.activity.user;

import com.ys.android.hixiaoqu.modal.UserMessage;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;

class DeleteConfirmListener implements DialogCallback {
    final MessageLongClickListener longClickListener;
    final UserMessage message;

    DeleteConfirmListener(MessageLongClickListener longClickListener,
                          UserMessage message) {
        this.longClickListener = longClickListener;
        this.message = message;
    }

    @Override
    public void onConfirm() {
        // A new task is built on each confirm because an AsyncTask instance can be executed only
        // once.
        MsgListActivity.DeleteMessageTask task = longClickListener.activity.new DeleteMessageTask();
        task.execute(message);
    }
}
