/*
 * Sends the first ProductEntry to ShopService.replyComment on a worker thread and reports on the
 * main thread. query saves the service reply in the result field and returns a status code.
 * handleResult runs from onPostExecute and reads that field, then calls onSuccess or onFailure, or
 * shows a network-closed toast.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.shop.ProductEntry;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.service.ShopService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

public class ReplyCommentTask  extends AsyncTask<ProductEntry, Integer, Integer> { 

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
	public ReplyCommentTask(Context context, ResultCallback<OperateResult> callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(ProductEntry... params) {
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
	protected Integer query(ProductEntry... params) {
		// Stays STATUS_SUCCESS when isValid fails, so with no argument onSuccess receives the
		// empty OperateResult built with the task.
		Integer errorCode = AppConstants.STATUS_SUCCESS;
		try {
			if(isValid(params)) {
				result = ShopService.getInstance(context).replyComment(params[0]);
				if (result == null) {
					errorCode = AppConstants.STATUS_FAILED;
				}
			}
		} catch (Exception e) {
			// Mapping exceptions to codes keeps them out of doInBackground and lets handleResult
			// report them.
			errorCode = ErrorCodeMapper.toErrorCode(e);
		}
		return errorCode;
	} 
	
	/** 判定是否有效
	 *  
	 */
    public boolean isValid(ProductEntry... params) {       
        // Checking the length first prevents indexing an empty array; only the first argument is
        // used.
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
				// Failures are reported with a null payload, not the result field.
				callback.onFailure(bResult, null);
			} else {
				if (context != null) {
					// The callback is not called while the network is down; the user sees only
					// this toast.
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
		// The inherited onProgressUpdate does nothing, and no code here publishes progress.
		super.onProgressUpdate(values);  
	}

}
