/*
 * Registers an app account on a background thread from the first LoginRequest, then tries to
 * create a chat account for the new user id, and reports back on the UI thread. fetchData fills
 * the user, operateResult and extras fields from the register reply, and notifyResult reads user
 * on success or operateResult on failure once the task finishes. A failed chat registration is
 * only logged and does not change the status the caller sees.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.profile.LoginRequest;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.UserInfo;
import com.ys.android.hixiaoqu.service.ChatService;
import com.ys.android.hixiaoqu.service.UserService;
import com.ys.android.hixiaoqu.task.callback.UserCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class AccountCreateTask extends AsyncTask<LoginRequest, Integer, Integer> {
	
	private Context context;
	
	private UserCallback<UserInfo> callback;
	
	/**
	 * Starts as an empty UserInfo so the field is non-null before fetchData runs; once a request
	 * is given it is replaced by the map entry, which may be null.
	 */
	private UserInfo user = new UserInfo();
	
	private OperateResult operateResult = new OperateResult();
	
	private Map<String, Object> extras = new HashMap<String, Object>();
	
	public AccountCreateTask(Context context, UserCallback<UserInfo> callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(LoginRequest... params) {
		return fetchData(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		notifyResult(result);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}
	
	/**
	 * Returns STATUS_SUCCESS when no request is given, because the register call is then skipped.
	 * An exception from the register step, including a failed cast of a map entry, is turned into
	 * an error code by ErrorCodeMapper; exceptions from the chat step are caught inside and never
	 * reach this handler.
	 */
	protected Integer fetchData(LoginRequest... params) {
		Integer status = AppConstants.STATUS_SUCCESS;
		try {
			if (hasParams(params)) {
				this.extras = UserService.getInstance(context).register(params[0]);
				this.user = (UserInfo) extras.get("AUTH_RESULT_USER");
				this.operateResult = (OperateResult) extras.get("AUTH_RESULT_OBJECT");
				
				// A missing user or a blank user id counts as failure even when the service threw
				// nothing, and the chat step below is then skipped.
				if (user == null || StringUtils.isBlank(user.getUserId())) {
					status = AppConstants.STATUS_FAILED;
					Log.d("hixiaoqu", "create hixiaoqu account faliure!");
				}
				
				if (status == AppConstants.STATUS_SUCCESS) {
					Log.d("hixiaoqu", "create hixiaoqu account successfully!");
					// 创建即时通讯帐号
					
					OperateResult result = null;
					try {
						// Uses the user id just returned by the register call, so this step must
						// come after the success check above.
						result = ChatService.getInstance(context).register(params[0].getNickname(), user.getUserId());
					} catch (Exception e) {
						Log.d("hixiaoqu_IM", "create im account failure!");
					}
					if (isSuccess(result)) {
						Log.d("hixiaoqu_IM", "create im account successfully!");
					} else {
						Log.d("hixiaoqu_IM", "create im account failure2!");
					}
				}
			}
		} catch (Exception e) {
			status = ErrorCodeMapper.toErrorCode(e);
		}
		return status;
	}
	
	private boolean isSuccess(OperateResult result) {
		return result != null && "True".equalsIgnoreCase(result.getSuccess());
	}
	
	public boolean hasParams(LoginRequest... params) {
		return params.length > 0 && params[0] != null;
	}

	/**
	 * Failure reaches the callback only while the network is available, carrying the OperateResult
	 * from the register reply; offline with a context a toast is shown instead, and with no
	 * context nothing is reported.
	 */
	protected void notifyResult(Integer result) {
		if (result.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onRegisterSuccess(user);
		} else if (NetworkUtil.isNetworkAvailable(context)) {
			callback.onRegisterFailure(operateResult);
		} else if (context != null) {
			DialogUtil.showToast(context, ResourceUtils.getText(context, R.string.net_closed));
		}
	}

	protected void updateProgress(Integer... progress) {
		super.onProgressUpdate(progress);
	}
}
