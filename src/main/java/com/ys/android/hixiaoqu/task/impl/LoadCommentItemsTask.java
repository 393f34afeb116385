/*
 * Loads comment items for a ProductEntry on a worker thread and passes them to a ListCallback on
 * the main thread. What load fetches depends on the mode field, which must be set with setMode
 * before execute. load writes the comments field and returns a status code that deliverResult uses
 * after onPostExecute.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.shop.ProductEntry;
import com.ys.android.hixiaoqu.modal.CommentItem;
import com.ys.android.hixiaoqu.service.ShopService;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class LoadCommentItemsTask extends AsyncTask<ProductEntry, Integer, Integer> {
	
	private List<CommentItem> comments;
	private Context context;
	private ListCallback<CommentItem> callback;
	/**
	 * Defaults to 0, which matches no case in load, so without setMode(MODE_COMMENT_LIST) the task
	 * reports success with an empty list.
	 */
	private int mode;
	public static final int MODE_COMMENT_LIST = 1001;
	public LoadCommentItemsTask(Context context, ListCallback<CommentItem> callback) {
		this.comments = new ArrayList<CommentItem>();
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(ProductEntry... params) {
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

	protected Integer load(ProductEntry... params) {
		try {
			if (isValidParams(params)) {
				// Only MODE_COMMENT_LIST fetches anything; any other mode leaves comments
				// unchanged and still returns STATUS_SUCCESS.
				switch(mode){
				case MODE_COMMENT_LIST:
					comments = ShopService.getInstance(context).getUserComments(params[0]);
					break;
				}
			}
		} catch (Exception e) {
			// Exceptions from ShopService become an ErrorCodeMapper code rather than escaping
			// doInBackground.
			return ErrorCodeMapper.toErrorCode(e);
		}
		return AppConstants.STATUS_SUCCESS;
	}
	
	public boolean isValidParams(ProductEntry... params) {
		return (params.length > 0) && (params[0] != null);
	}

	protected void deliverResult(Integer code) {
		if (code.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(comments);
		} else {
			// Offline failures skip the callback and show the net_closed dialog instead, provided
			// context is non-null.
			if(NetworkUtil.isNetworkAvailable(context)){
				callback.onFailure(code);
			}else if (context != null) {
				DialogUtil.showMessage(context, ResourceUtils.getText(context, R.string.net_closed));
			}
		}
	}

	protected void reportProgress(Integer... progress) {
		super.onProgressUpdate(progress);
	}
	public int getMode() {
		return mode;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
}
