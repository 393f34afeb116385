/*
 * A menu screen with two entries, system messages and chat. Each opens its list screen only when a
 * user token is stored, and sends the user to LoginActivity otherwise.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.util.AppUtils;

public class MessageCenterActivity extends BaseFragmentActivity {

	private View systemMsgView;
	private View chatMsgView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setupActionBar("消息中心", true, false);
		setContentView(R.layout.activity_message_center);
		initViews();
		setListeners();
	}

	/**
	 * 查找各个控件
	 */
	private void initViews() {
		systemMsgView = findViewById(R.id.rlSystemMsg);
		chatMsgView = findViewById(R.id.rlChatMsg);
	}
	
	/**
	 * 设定各个控件的触发逻辑
	 */
	private void setListeners() {
		systemMsgView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openMsgList();
			}
		});
		
		chatMsgView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openChatList();
			}
		});
	}
	
	//==================== open activity details ====================================
	final void openMsgList() {
		// Without a stored token LoginActivity opens instead. It is started with startActivity,
		// not for a result, so after logging in the user has to tap the entry again.
		if (!AppUtils.hasUserToken(getActivityContext())) {
			openLogin();
		} else {
			Intent intent = new Intent();
			intent.setClass(getActivityContext(), MsgListActivity.class);
			startActivity(intent);
		}
	}

	final void openChatList() {
		if (!AppUtils.hasUserToken(getActivityContext())) {
			openLogin();
		} else {
			Intent intent = new Intent();
			intent.setClass(getActivityContext(), ChatListActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Shared by both entries, so the login screen is reached the same way from either row.
	 */
	private void openLogin() {
		Intent intent = new Intent();
		intent.setClass(getActivityContext(), LoginActivity.class);
		startActivity(intent);
	}

	/**
	 * Returns this activity, so anonymous listeners can pass the outer Activity as Context.
	 */
	private Activity getActivityContext() {
		return this;
	}
}
