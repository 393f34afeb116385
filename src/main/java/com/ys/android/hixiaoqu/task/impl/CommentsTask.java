package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.CommentItem;
import com.ys.android.hixiaoqu.request.params.CommentRequest;
import com.ys.android.hixiaoqu.service.ShopService;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a comment list chosen by the request type and hands it to a ListCallback. Only
 * TYPE_BUYER_COMMENTS is known; any other type loads nothing and delivers an empty list.
 */
public class CommentsTask extends AsyncTask<CommentRequest, Integer, Integer> {

	/**
	 * The buyer's own comments (ShopService.getBuyerComments).
	 */
	public static final int TYPE_BUYER_COMMENTS = 1002;

	private List<CommentItem> comments = new ArrayList<CommentItem>();
	private Context context;
	private ListCallback<CommentItem> callback;
	private int requestType;

	public CommentsTask(Context context, ListCallback<CommentItem> callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * Read on the worker thread, so set it before execute().
	 */
	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}

	@Override
	protected Integer doInBackground(CommentRequest... params) {
		try {
			if (params.length > 0 && params[0] != null) {
				switch (requestType) {
				case TYPE_BUYER_COMMENTS:
					comments = ShopService.getInstance(context).getBuyerComments(params[0]);
					break;
				}
			}
		} catch (Exception e) {
			return ErrorCodeMapper.toErrorCode(e);
		}
		return AppConstants.STATUS_SUCCESS;
	}

	/**
	 * Offline, the callback is not called and a toast says the network is closed.
	 */
	@Override
	protected void onPostExecute(Integer code) {
		if (code.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(comments);
		} else if (NetworkUtil.isNetworkAvailable(context)) {
			callback.onFailure(code);
		} else if (context != null) {
			DialogUtil.showToast(context, ResourceUtils.getText(context, R.string.net_closed));
		}
	}
}
