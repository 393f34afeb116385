/*
 * On a click, reads the reply from the edit box and stores it on the activity. It then starts a
 * ReplyCommentTask with the comment id, reply and user id packed into a ProductEntry;
 * ReplyCommentResultCallback handles the answer.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

import com.ys.android.hixiaoqu.shop.ProductEntry;
import com.ys.android.hixiaoqu.task.impl.ReplyCommentTask;
import com.ys.android.hixiaoqu.util.AppPreferences;

class ReplyCommentClickListener implements View.OnClickListener {

    final ReplyCommentActivity activity;

    ReplyCommentClickListener(ReplyCommentActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        // The text is stored on the activity before sending, and empty text is sent as is because
        // nothing here checks it.
        activity.replyText = activity.replyEdit.getText().toString();
        ReplyCommentTask queryTask = new ReplyCommentTask(activity.thisActivity(), new ReplyCommentResultCallback(this));
        // ProductEntry fields carry the reply: the comment id, the reply text as content, and
        // title the user id.
        ProductEntry entry = new ProductEntry();
        entry.setCommentId(activity.commentId);
        entry.setContent(activity.replyText);
        entry.setTitle(AppPreferences.getUserId(activity.thisActivity()));
        // The callback holds this listener, which is how it reaches the activity once the task
        // answers.
        queryTask.execute(entry);
    }
}
