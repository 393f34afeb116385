package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

import com.ys.android.hixiaoqu.shop.ProductEntry;
import com.ys.android.hixiaoqu.task.impl.QueryRecordTask;
import com.ys.android.hixiaoqu.util.AppPreferences;

class ReplyCommentClickListener implements View.OnClickListener {

    final ReplyCommentActivity activity;

    ReplyCommentClickListener(ReplyCommentActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        // Text is read at click time; empty text is sent as is.
        activity.replyText = activity.replyEdit.getText().toString();
        QueryRecordTask queryTask = new QueryRecordTask(activity.thisActivity(), new ReplyCommentResultCallback(this));
        // ProductEntry fields carry the reply: color holds the comment id, size the reply text,
        // title the user id.
        ProductEntry entry = new ProductEntry();
        entry.setColor(activity.commentId);
        entry.setSize(activity.replyText);
        entry.setTitle(AppPreferences.getUserId(activity.thisActivity()));
        queryTask.execute(entry);
    }
}
