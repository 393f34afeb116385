/*
 * Submits the first AlipayAccountParam through OrderService.submitAlipayAccount on a worker
 * thread, then reports on the main thread. query keeps the reply in the result field and returns a
 * status code. handleResult, run from onPostExecute, uses both to call onSuccess or onFailure, or
 * to show a network-closed toast.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.form.AlipayAccountParam;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.service.OrderService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

public class SubmitAlipayAccountTask  extends AsyncTask<AlipayAccountParam, Integer, Integer> { 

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
	public SubmitAlipayAccountTask(Context context, ResultCallback<OperateResult> callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(AlipayAccountParam... params) {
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
	protected Integer query(AlipayAccountParam... params) {
		Integer errorCode = AppConstants.STATUS_SUCCESS;
		try {
			if(isValid(params)) {
				// If this call throws, result keeps its earlier value, the empty OperateResult
				// made with the task.
				result = OrderService.getInstance(context).submitAlipayAccount(params[0]);
				if (result == null) {
					errorCode = AppConstants.STATUS_FAILED;
				}
			}
		} catch (Exception e) {
			// Exceptions are mapped to a code so that they do not escape doInBackground.
			errorCode = ErrorCodeMapper.toErrorCode(e);
		}
		return errorCode;
	} 
	
	/** 判定是否有效
	 *  
	 */
    public boolean isValid(AlipayAccountParam... params) {       
        // The length test short-circuits before params[0] is read; any extra arguments are
        // ignored.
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
			// 网络可用时回调错误，否则提示网络已关闭
			if (NetworkUtil.isNetworkAvailable(context)) {
				// The payload is the result field: null when the service replied null, or the
				// initial empty OperateResult after an exception.
				callback.onFailure(bResult, result);
			} else {
				if (context != null) {
					// With the network down the callback is skipped; this toast shows only when a
					// context exists.
					DialogUtil.showToast(context, 
							ResourceUtils.getText(context, R.string.net_closed));
				}
			}
		}
	}

	/** 更新进度
	 *  
	 */
	protected void updateProgress(Integer... values) {
		// AsyncTask's default onProgressUpdate does nothing, and publishProgress is never called
		// here.
		super.onProgressUpdate(values);  
	}

}
