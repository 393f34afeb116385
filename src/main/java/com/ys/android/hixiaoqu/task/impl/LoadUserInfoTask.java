/*
 * Fetches a list of UserInfo through UserService on a worker thread and delivers it on the main
 * thread. load stores the list in the users field and returns a status code. deliverResult, called
 * from onPostExecute, chooses onSuccess, onFailure or an offline dialog from that code.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.UserInfo;
import com.ys.android.hixiaoqu.service.UserService;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Task for loading user information.
 */
public class LoadUserInfoTask extends
		AsyncTask<String, Integer, Integer> {

	private List<UserInfo> users;
	private Context context;
	private ListCallback<UserInfo> callback;

	public LoadUserInfoTask(Context context,
			ListCallback<UserInfo> callback) {
		// Empty default passed to onSuccess when load makes no request.
		this.users = new ArrayList<UserInfo>();
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(String... params) {
		return load(params);
	}

	@Override
	protected void onPostExecute(Integer code) {
		deliverResult(code);
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		reportProgress(progress);
	}

	protected Integer load(String... params) {
		try {
			if (isValidParams(params)) {
				// The whole argument array is handed to the service, including elements after the
				// first, which isValidParams does not look at.
				users = UserService.getInstance(context).fetchUserInfoList(params);
			}
		} catch (Exception e) {
			return ErrorCodeMapper.toErrorCode(e);
		}
		// Also returned when the first string is missing or null, giving success with an empty
		// list.
		return AppConstants.STATUS_SUCCESS;
	}

	public boolean isValidParams(String... params) {
		return (params.length > 0) && (params[0] != null);

	}

	protected void deliverResult(Integer code) {
		if (code.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(users);
		} else {
			// Failures reach onFailure only when online. Offline, the callback is skipped and a
			// net_closed dialog shows if context is non-null.
			if(NetworkUtil.isNetworkAvailable(context)){
				callback.onFailure(code);
			}else if (context != null) {
				DialogUtil.showMessage(context,
						ResourceUtils.getText(context, R.string.net_closed));
			}
		}
	}

	protected void reportProgress(Integer... progress) {
		super.onProgressUpdate(progress);
	}
}
