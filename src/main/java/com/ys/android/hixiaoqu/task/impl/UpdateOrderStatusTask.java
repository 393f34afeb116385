/*
 * Changes an order's state through OrderService on a worker thread. Type MODE_LIST ships the order
 * with shipOrder; any other type calls updateOrderStatus. query keeps the reply in the result
 * field and returns a status code, and onPostExecute passes that code to handleResult.
 * handleResult reads the field and calls onSuccess or onFailure, or shows a network-closed toast.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.QueryOrderParam;
import com.ys.android.hixiaoqu.service.OrderService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

public class UpdateOrderStatusTask  extends AsyncTask<QueryOrderParam, Integer, Integer> {
	
	/**
	 * 调用 shipOrder 的类型
	 */
	public static final int MODE_LIST = 10;
	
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
	 * 展示方式
	 */
	private int type;
	
	
	/**
	 * 构造方法
	 * @param context 上下文
	 * @param callback 回调函数
	 */
	public UpdateOrderStatusTask(Context context, ResultCallback<OperateResult> callback) {
		this.context = context;
		this.callback = callback;
	}
	
	/** 获取展示方式
	 * @return 展示方式
	 */
	public int getType() {
		return type;
	}

	/** 设置展示方式
	 * @param type 展示方式
	 */
	public void setType(int type) {
		// Call this before execute, because query reads type on the worker thread.
		this.type = type;
	}

	@Override
	protected Integer doInBackground(QueryOrderParam... params) {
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
	protected Integer query(QueryOrderParam... params) {
		// Stays STATUS_SUCCESS if isValid fails, so an empty call reaches onSuccess with the
		// initial empty OperateResult.
		Integer errorCode = AppConstants.STATUS_SUCCESS;
		try {
			if(isValid(params)) {
				// Example: setType(10) calls shipOrder, while the unset default 0, or any other
				// value, calls updateOrderStatus.
				if (type == MODE_LIST) {
					result = OrderService.getInstance(context).shipOrder(params[0]);
				} else {
					result = OrderService.getInstance(context).updateOrderStatus(params[0]);
				}
				// A null reply, or a refusal carrying the server's message, becomes STATUS_FAILED,
				// keeping the success path for changes that were made.
				if (result == null || result.hasExpMsg()) {
					errorCode = AppConstants.STATUS_FAILED;
				}
			}
		} catch (Exception e) {
			// Exceptions become codes here rather than escaping doInBackground; result then keeps
			// its earlier value.
			errorCode = ErrorCodeMapper.toErrorCode(e);
		}
		return errorCode;
	} 
	
	/** 判定是否有效
	 *  
	 */
    public boolean isValid(QueryOrderParam... params) {       
        // The length test short-circuits, so params[0] is only read when present.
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
				// The payload is the result field. After a refusal the callback receives the
				// refused reply itself; after an exception it receives the initial empty
				// OperateResult.
				callback.onFailure(bResult, result);
			} else {
				if (context != null) {
					// With the network down the callback is skipped and only this toast appears,
					// provided a context exists.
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
		// AsyncTask's own onProgressUpdate is empty, and no code here publishes progress.
		super.onProgressUpdate(values);  
	}

}
