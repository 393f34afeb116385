/*
 * Screen for writing a reply to a comment. It reads the comment id from the intent and the user id
 * from preferences, binds the reply box and confirm button, and hands the confirm click to
 * ReplyCommentClickListener.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.util.AppPreferences;

/**
 * 回复评论
 */
public class ReplyCommentActivity extends BaseFragmentActivity {

    EditText replyEdit;
    private Button confirmButton;
    String commentId;
    private Intent intent;
    String replyText;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_comment);

        this.setupActionBar("回复评论", true, false);

        readIntentExtras();

        bindViews();

        setupListeners();

        // The result is set to OK at creation, before any reply is sent, so the caller gets
        // RESULT_OK when this activity finishes unless the result is set again.
        this.setResult(RESULT_OK);
    }

    private void setupListeners() {
        confirmButton.setOnClickListener(new ReplyCommentClickListener(this));
    }

    private void bindViews() {
        replyEdit = (EditText) this.findViewById(R.id.editTextReply);
        confirmButton = (Button) this.findViewById(R.id.confirm);
    }

    private void readIntentExtras() {
        intent = this.getIntent();
        // The user id is read once, at creation.
        userId = AppPreferences.getUserId(thisActivity());
        commentId = intent.getStringExtra("param_commentId");
    }

    final Activity thisActivity() {
        return this;
    }

}
