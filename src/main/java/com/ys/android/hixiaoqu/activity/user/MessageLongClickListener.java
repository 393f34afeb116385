/*
 * Long-pressing a message row asks the user to confirm deleting that one message. A confirm starts
 * the delete through DeleteConfirmListener.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.UserMessage;
import com.ys.android.hixiaoqu.util.DialogUtil;

class MessageLongClickListener implements AdapterView.OnItemLongClickListener {
    final MsgListActivity activity;

    MessageLongClickListener(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        UserMessage message = activity.messages.get(position);
        // A message without an id gets no dialog.
        if (message != null && message.getMsgId() != null) {
            final DeleteConfirmListener callback = new DeleteConfirmListener(this, message);

            String deleteTitle = activity.getResources().getString(R.string.message_delete);
            // The dialog has a title only; its message text is null.
            DialogUtil.showEffectDialog(activity, deleteTitle, null, true, callback, null);
        }

        // Returning true in every case consumes the long press, so no item click follows it.
        return true;
    }
}
