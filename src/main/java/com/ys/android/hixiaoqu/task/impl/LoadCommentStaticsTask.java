/*
 * Fetches CommentStatics from ShopService on a worker thread and delivers them on the main thread.
 * load keeps the result in the commentStatics field and returns a status code. onPostExecute
 * passes the code to deliverResult, which sends the field to onSuccess or reports the failure.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.modal.CommentStatics;
import com.ys.android.hixiaoqu.service.ShopService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * Loads comment statistics and hands them to a {@link ResultCallback}.
 */
public class LoadCommentStaticsTask extends AsyncTask<ShopDetailRequest, Integer, Integer> {
	
	private CommentStatics commentStatics;
	private Context context;
	private ResultCallback<CommentStatics> callback;

	public LoadCommentStaticsTask(Context context, ResultCallback<CommentStatics> callback) {
		// Non-null default, so onSuccess gets an empty CommentStatics when load skips the service
		// call.
		this.commentStatics = new CommentStatics();
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(ShopDetailRequest... params) {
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

	protected Integer load(ShopDetailRequest... params) {
		try {
			if (isValidParams(params)) {
				// Only the getAvatarUrl value of the first request is sent to the service; other
				// fields of the request are not used here.
				commentStatics = ShopService.getInstance(context).getCommentStatics(params[0].getAvatarUrl()); 
			}
		} catch (Exception e) {
			// Any exception thrown while fetching maps to an ErrorCodeMapper code, and
			// commentStatics keeps its default.
			return ErrorCodeMapper.toErrorCode(e);
		}
		return AppConstants.STATUS_SUCCESS;
	}
	
	public boolean isValidParams(ShopDetailRequest... params) {
		return (params.length > 0) && (params[0] != null);
	}

	protected void deliverResult(Integer code) {
		if (code.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(commentStatics);
		} else {
			// With a network the failure goes to onFailure with a null second argument. Without
			// one the callback is skipped, and a net_closed dialog shows if context is non-null.
			if(NetworkUtil.isNetworkAvailable(context)){
				callback.onFailure(code, null);
			}else if (context != null) {
				DialogUtil.showMessage(context, ResourceUtils.getText(context, R.string.net_closed));
			}
		}
	}

	protected void reportProgress(Integer... progress) {
		super.onProgressUpdate(progress);
	}
}
