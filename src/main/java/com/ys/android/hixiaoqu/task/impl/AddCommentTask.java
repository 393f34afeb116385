/*
 * Posts the first ProductEntry to ShopService.addComment on a worker thread and reports back on
 * the main thread. query stores the reply in the result field and returns a status code.
 * handleResult reads both in onPostExecute and then calls onSuccess or onFailure, or shows a
 * network-closed toast.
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

public class AddCommentTask  extends AsyncTask<ProductEntry, Integer, Integer> { 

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
	public AddCommentTask(Context context, ResultCallback<OperateResult> callback) {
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
		// Stays STATUS_SUCCESS if isValid fails, so a call with no argument reaches onSuccess with
		// the empty OperateResult created with the task.
		Integer errorCode = AppConstants.STATUS_SUCCESS;
		try {
			if(isValid(params)) {
				result = ShopService.getInstance(context).addComment(params[0]);
				if (result == null) {
					errorCode = AppConstants.STATUS_FAILED;
				}
			}
		} catch (Exception e) {
			// Exceptions become error codes here instead of escaping doInBackground.
			errorCode = ErrorCodeMapper.toErrorCode(e);
		}
		return errorCode;
	} 
	
	/** 判定是否有效
	 *  
	 */
    public boolean isValid(ProductEntry... params) {       
        // The length test short-circuits before params[0] is read, so an empty call cannot index
        // out of bounds; extra arguments are ignored.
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
				// Failures carry null, not the result field, as their payload.
				callback.onFailure(bResult, null);
			} else {
				if (context != null) {
					// With the network down the callback is not called at all; only this toast
					// appears.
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
		// AsyncTask's default onProgressUpdate does nothing, and nothing here calls
		// publishProgress.
		super.onProgressUpdate(values);  
	}

}
