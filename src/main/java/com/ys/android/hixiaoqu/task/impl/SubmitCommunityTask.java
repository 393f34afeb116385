/*
 * Submits a community record through CityDataService in the background and reports the outcome
 * only through log lines and, when offline, a toast; the class takes no callback. submitCommunity
 * keeps the service's OperateResult in the result field and turns it into a status code, which
 * onPostExecute passes to onSubmitResult.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.service.CityDataService;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * 社区提交
 */
public class SubmitCommunityTask extends AsyncTask{

	private Context context;
	/**
	 * Holds the last service response; nothing in this class reads it after submitCommunity.
	 */
	private OperateResult result = null;
	
	public SubmitCommunityTask(Context context) {
		this.context = context;
	}
	
	/**
	 * The copy needs the caller to pass ShopDetailRequest arguments. It runs outside the try block, so
	 * an argument of another type is not turned into an error code.
	 */
	@Override
	protected Object doInBackground(Object[] params) {
		return submitCommunity(java.util.Arrays.copyOf(params, params.length, ShopDetailRequest[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		onSubmitResult((Integer) result);
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		handleProgress((Integer[]) values);
	}

	protected Integer submitCommunity(ShopDetailRequest... params) {
		try {
			// With no usable argument nothing is sent and the task still returns STATUS_SUCCESS.
			if (hasParams(params)) {//是否有传参
				result = CityDataService.getInstance(context).addCommunity(params[0]);
				// Success needs the string to equal true ignoring case, so True, TRUE and true all
				// pass; a null result gives STATUS_FAILED, while a null success string throws and
				// becomes a mapped error code.
				if(result==null || !result.getSuccess().toLowerCase().equals("True".toLowerCase())){
					return AppConstants.STATUS_FAILED;
				}
			}
		} catch (Exception e) {
			return ErrorCodeMapper.toErrorCode(e);
		}
		return AppConstants.STATUS_SUCCESS;
	}

	public boolean hasParams(ShopDetailRequest... params) {
		return params.length > 0 && params[0] != null;
	}

	protected void onSubmitResult(Integer resultObj) {
		if (resultObj.equals(AppConstants.STATUS_SUCCESS)) {
			Log.d("hixiaoqu", "submit location success!");
		}else{
			Log.d("hixiaoqu", "submit location failure!");
			// Only the offline case is shown to the user; a failure with the network up,
			// STATUS_FAILED included, appears in the log alone.
			if (NetworkUtil.isNetworkAvailable(context) == false) {
				if (context != null) {
					DialogUtil.showToast(context, ResourceUtils.getText(
							context, R.string.net_closed));
				}
			}
		}
	}

	protected void handleProgress(Integer... progress) {
		super.onProgressUpdate(progress);
	}
}
