/*
 * Collects a new password for a visitor account and provides the steps that turn the visitor into
 * a registered user. The mobile number comes from the application's username. Each step builds a
 * request from that number plus either the stored visitor id or the typed password. It then runs
 * an asynchronous task whose callback receives this activity. loginAsUser first ends the chat
 * session and wipes the local database.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.db.DatabaseHelper;
import com.ys.android.hixiaoqu.task.impl.BindMobileTask;
import com.ys.android.hixiaoqu.task.impl.CreateImAccountTask;
import com.ys.android.hixiaoqu.task.impl.LoginTask;
import com.ys.android.hixiaoqu.data.user.BindMobileRequest;
import com.ys.android.hixiaoqu.data.user.CreateImAccountRequest;
import com.ys.android.hixiaoqu.data.profile.LoginParams;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

public class AskVisitorForRegister extends BaseFragmentActivity {
	private View actionBarView;
	EditText passwordEdit;
	/**
	 * Starts empty and is replaced in onCreate; every request below reads it, so it must be set
	 * before any listener fires.
	 */
	String mobile = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ask_visitor_for_register);
		actionBarView = setupActionBarWithLayout("设置密码",
				R.layout.action_bar_visitor_set_pwd, false);
		// Read before initViews, which shows this number in tvMobile.
		mobile = HiXiaoQuApplication.getInstance().getUsername();
		initViews();
		// Must follow setupActionBarWithLayout, because the save button is looked up in
		// actionBarView rather than in the content layout.
		bindListeners();
	}

	private void initViews() {
		passwordEdit = (EditText) findViewById(R.id.etPassword);
		TextView mobileView = (TextView) findViewById(R.id.tvMobile);
		mobileView.setText(mobile);
	}

	private void bindListeners() {
		View saveView = actionBarView.findViewById(R.id.btnSave);
		saveView.setOnClickListener(new SavePasswordListener(this));
		findViewById(R.id.btnCancel).setOnClickListener(
				new CancelRegisterListener(this));
	}

	final void bindMobile() {
		Log.d("hixiaoqu", "bindMobile");
		BindMobileTask task = new BindMobileTask(getActivity(),
				new BindMobileCallback(this));
		BindMobileRequest request = new BindMobileRequest();
		request.setMobile(mobile);
		request.setVisitorId(AppPreferences.getVisitorId(getActivity()));
		// Only this task is told to show progress; createImAccount runs its task without setting
		// it.
		task.setShowProgress(true);
		task.execute(request);
	}

	/**
	 * Returns 0 when the password is usable, 1 when the field is blank and 2 when
	 * StringUtils.isValidPassword rejects it. Blank is tested first, so an empty field always
	 * yields 1, and any nonzero result has already shown its toast.
	 */
	final int validatePassword() {
		if (StringUtils.isBlank(passwordEdit.getEditableText())) {
			showToast(ResourceUtils.getText(getActivity(),
					R.string.form_reset_pwd_not_finished));
			return 1;
		} else if (!StringUtils.isValidPassword(passwordEdit.getEditableText().toString())) {
			showToast(ResourceUtils.getText(getActivity(), R.string.passwd_too_weak));
			return 2;
		}
		return 0;
	}

	final void createImAccount() {
		Log.d("hixiaoqu", "createIMAccount");
		CreateImAccountTask task = new CreateImAccountTask(this,
				new CreateImAccountCallback(this));
		CreateImAccountRequest request = new CreateImAccountRequest(mobile,
				AppPreferences.getVisitorId(this));

		task.execute(request);
	}

	final void loginAsUser() {
		Log.d("hixiaoqu", "createIMAccount loginAsUser");
		// Runs before the login task so that no chat session or local data from the visitor
		// remains when the user login completes.
		logoutIm();
		LoginTask task = new LoginTask(getActivity(), new LoginImCallback(
				this));
		LoginParams request = new LoginParams(mobile, passwordEdit
				.getEditableText().toString());
		// The login request carries the same mobile used for binding, with the password exactly as
		// typed.
		request.setAutoLogin(true);
		showLoadingDialogWithText(R.string.progress_logining);
		task.execute(request);
	}

	private void logoutIm() {
		EMChatManager.getInstance().logout();
		DatabaseHelper.getInstance(getActivity()).clearAll();
	}

	/**
	 * Returns this activity as the Context handed to tasks, preferences and resource lookups.
	 */
	final Context getActivity() {
		return this;
	}

}
