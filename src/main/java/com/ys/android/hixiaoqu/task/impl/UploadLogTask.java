/*
 * Uploads the stored log files through UserLogManager on a worker thread and reports on the main
 * thread. query returns only a status code. The result field is never reassigned, so onSuccess
 * always receives the empty OperateResult made with the task.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.shop.EmptyModel;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;

public class UploadLogTask  extends AsyncTask<EmptyModel, Integer, Integer> {

	/**
	 * 回调函数
	 */
	private ResultCallback<OperateResult> callback;
	
	/**
	 * 数据结果
	 */
	private OperateResult result = new OperateResult();
	
	/**
	 * 上下文
	 */
	private Context context;
	
	/**
	 * 构造方法
	 * @param context 上下文
	 * @param callback 回调函数
	 */
	public UploadLogTask(Context context, 
			ResultCallback<OperateResult> callback) {
		this.context = context;
		this.callback = callback;
	}
	

	@Override
	protected Integer doInBackground(EmptyModel... params) {
		return query(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		handleResult(result);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}

	/**
	 * 查询操作
	 * @param params 参数
	 * @return 错误信息
	 */
	protected Integer query(EmptyModel... params) {
		Integer errorCode = AppConstants.STATUS_SUCCESS;
		try {
			if(isValid(params)) {
				// Only whether this call throws decides the status.
				UserLogManager.getInstance(context).uploadLogFiles();
			}
		} catch (Exception e) {
			// Exceptions are mapped to a code so they do not leave doInBackground.
			errorCode = ErrorCodeMapper.toErrorCode(e);
		}
		return errorCode;
	} 
	
	/** 判定是否有效
	 *  
	 */
    public boolean isValid(EmptyModel... params) {       
        // A non-null EmptyModel must be passed for the upload to run; with no argument it is
        // skipped, and the status stays success.
        return 	params.length > 0 
        		&& params[0] != null;
    }
	
	/** 处理结果
	 *  
	 */
	protected void handleResult(Integer bResult) {
		if (bResult.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(result);
		} else {
			if (NetworkUtil.isNetworkAvailable(context)) {
				// Failures reach the callback only while the network is available; otherwise
				// nothing is reported and no toast is shown.
				callback.onFailure(bResult, null);
			}
		}
	}

	/** 更新进度
	 *  
	 */
	protected void updateProgress(Integer... values) {
		// The inherited onProgressUpdate does nothing, and publishProgress is never called here.
		super.onProgressUpdate(values);  
	}

}
