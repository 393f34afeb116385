/*
 * Loads categories from ShopService for the first ContactInfo on a worker thread and returns them
 * on the main thread. The list travels in the categories field: load writes it in the background
 * and deliverResult reads it after onPostExecute receives the status code.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.shop.ContactInfo;
import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.service.ShopService;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the category list and hands it to a {@link ListCallback}.
 */
public class LoadCategoriesTask extends AsyncTask<ContactInfo, Integer, Integer> {
	
	private List<Category> categories;
	private Context context;
	private ListCallback<Category> callback;

	public LoadCategoriesTask(Context context, ListCallback<Category> callback) {
		// Empty default list passed to onSuccess if load skips the service call.
		this.categories = new ArrayList<Category>();
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(ContactInfo... params) {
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

	@Override
	protected void onPreExecute() {
		// Adds nothing to AsyncTask's default, which does nothing before the background work.
		super.onPreExecute();
	}

	protected Integer load(ContactInfo... params) {
		try {
			if (isValidParams(params)) {
				categories = ShopService.getInstance(context).getCategories(params[0]);
			}
		} catch (Exception e) {
			// Any exception becomes an ErrorCodeMapper code, and categories keeps its empty
			// default.
			return ErrorCodeMapper.toErrorCode(e);
		}
		// Returned even when isValidParams fails, for example execute() with no ContactInfo, so
		// the caller sees success with an empty list.
		return AppConstants.STATUS_SUCCESS;
	}
	
	public boolean isValidParams(ContactInfo... params) {
		return (params.length > 0) && (params[0] != null);
	}

	protected void deliverResult(Integer code) {
		if (code.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(categories);
		} else {
			// A failure reaches onFailure only with a network present. Offline, the callback is
			// not called and a net_closed dialog appears when context is non-null.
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
}
