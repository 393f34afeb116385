/*
 * Confirm handler of the delete-all dialog: passes every message in the activity's list to a new
 * DeleteMessagesTask.
 */
package com.ys.android.hixiaoqu.activity.user;

import com.ys.android.hixiaoqu.modal.UserMessage;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;

class MsgListDeleteAllAction implements DialogCallback {

	final MsgListActivity activity;
	
	MsgListDeleteAllAction(MsgListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onConfirm() {
        MsgListActivity.DeleteMessagesTask task = activity.new DeleteMessagesTask();
        int size = activity.messages.size();
        // The array is sized when the user confirms; an empty list still gives an empty array to
        // the task.
        UserMessage[] msgArray = new UserMessage[size];
        for (int i = 0; i < size; i++) {
        	msgArray[i] = activity.messages.get(i);
        }
        task.execute(msgArray);
	}
}
