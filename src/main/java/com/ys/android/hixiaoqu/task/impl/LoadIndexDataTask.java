package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.modal.IndexData;
import com.ys.android.hixiaoqu.service.ServerApi;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * Loads the home page's content (banners, recommended and new items) through ServerApi and hands
 * it to a ResultCallback on the UI thread.
 */
public class LoadIndexDataTask extends AsyncTask<ShopDetailRequest, Integer, Integer> {

	private Context context;

	private ResultCallback<IndexData> callback;

	private IndexData indexData = new IndexData();

	public LoadIndexDataTask(Context context, ResultCallback<IndexData> callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(ShopDetailRequest... params) {
		try {
			if (params.length > 0 && params[0] != null) {
				indexData = ServerApi.getInstance(context).getIndexData(params[0]);
			}
		} catch (Exception e) {
			return ErrorCodeMapper.toErrorCode(e);
		}
		return AppConstants.STATUS_SUCCESS;
	}

	@Override
	protected void onPostExecute(Integer status) {
		if (status.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(indexData);
		} else if (NetworkUtil.isNetworkAvailable(context)) {
			callback.onFailure(status, null);
		} else if (context != null) {
			DialogUtil.showToast(context, ResourceUtils.getText(context, R.string.net_closed));
		}
	}
}
