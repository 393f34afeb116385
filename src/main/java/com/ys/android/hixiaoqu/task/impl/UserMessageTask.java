/*
 * Loads a message list from MessageManager in the background and delivers it to a ListCallback.
 * queryMessages fills the messages field and returns a status code. onPostExecute then passes that
 * code to onQueryResult on the main thread, which reads the field.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.modal.UserMessage;
import com.ys.android.hixiaoqu.service.MessageManager;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class UserMessageTask extends AsyncTask{

	private Context context;
	private ListCallback<UserMessage> callback;
	/**
	 * Starts empty, so a run without an argument reports success with an empty list.
	 */
	private List<UserMessage> messages = new ArrayList<UserMessage>();
	
	public UserMessageTask(Context context, ListCallback<UserMessage> callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The copy needs ShopDetailRequest arguments from the caller. It sits outside the try block, so
		// a mismatch is not mapped to an error code.
		return queryMessages(java.util.Arrays.copyOf(params, params.length, ShopDetailRequest[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		onQueryResult((Integer) result);
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		handleProgress((Integer[]) values);
	}

	protected Integer queryMessages(ShopDetailRequest... params) {
		try {
			if (hasParams(params)) {//是否有传参
				// The argument only gates the fetch: fetchMessageList takes no parameters, so the
				// request's contents never change which messages come back.
				messages = MessageManager.getInstance(context).fetchMessageList();
			}
		} catch (Exception e) {
			return ErrorCodeMapper.toErrorCode(e);
		}
		return AppConstants.STATUS_SUCCESS;
	}

	public boolean hasParams(ShopDetailRequest... params) {
		// True only for a non-empty argument array whose first element is non-null.
		return params.length > 0 && params[0] != null;
	}

	/**
	 * On failure the callback is told only while the network is available; offline, the net_closed
	 * toast takes its place.
	 */
	protected void onQueryResult(Integer resultObj) {
		if (resultObj.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(messages);
		} else if (NetworkUtil.isNetworkAvailable(context) == false) {
			if (context != null) {
				DialogUtil.showToast(context, ResourceUtils.getText(context,
						R.string.net_closed));
			}
		} else {
			callback.onFailure(resultObj);
		}
	}

	protected void handleProgress(Integer... progress) {
		super.onProgressUpdate(progress);
	}
	
}
