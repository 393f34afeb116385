/*
 * Opens the reply screen for a comment, passing the user id from preferences and the comment id.
 * The request code is chosen from the adapter's userTag.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.activity.shop.ReplyCommentActivity;
import com.ys.android.hixiaoqu.modal.CommentItem;
import com.ys.android.hixiaoqu.util.AppPreferences;

class CommentReplyClickListener implements View.OnClickListener {

    final CommentManagementAdapter adapter;
    final CommentItem comment;

    CommentReplyClickListener(CommentManagementAdapter adapter, CommentItem comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.activity, ReplyCommentActivity.class);
        intent.putExtra("param_userId", AppPreferences.getUserId(adapter.activity));
        intent.putExtra("param_commentId", comment.getId());

        // Good maps to 2000, Medium to 3000 and Bad to 4000, so the returned result carries which
        // tag was active. Any other tag, including null, starts nothing.
        if ("Good".equals(adapter.userTag)) {
            adapter.activity.startActivityForResult(intent, 2000);
        } else if ("Medium".equals(adapter.userTag)) {
            adapter.activity.startActivityForResult(intent, 3000);
        } else if ("Bad".equals(adapter.userTag)) {
            adapter.activity.startActivityForResult(intent, 4000);
        }
    }
}
