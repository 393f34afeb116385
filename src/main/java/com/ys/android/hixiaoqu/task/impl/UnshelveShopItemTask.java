/*
 * query returns a status code and leaves the service reply in the result field. After
 * onPostExecute, handleResult reads both and calls onSuccess or onFailure, or shows a
 * network-closed toast. Here the status depends only on whether the service call throws.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.net.shop.ShopItemRequest;
import com.ys.android.hixiaoqu.service.ShopService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * Runs ShopService.unshelveShopItem for the first ShopItemRequest on a worker thread and reports to the callback
 * on the main thread. Like any AsyncTask, an instance can execute only once.
 */
public class UnshelveShopItemTask  extends AsyncTask<ShopItemRequest, Integer, Integer> { 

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
	public UnshelveShopItemTask(Context context, ResultCallback<OperateResult> callback) {
		// The same context is used for the service lookup, the network check and the toast.
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(ShopItemRequest... params) {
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
	protected Integer query(ShopItemRequest... params) {
		Integer errorCode = AppConstants.STATUS_SUCCESS;
		try {
			if(isValid(params)) {
				// The reply is stored without inspection; only a thrown exception changes the
				// status.
				result = ShopService.getInstance(context).unshelveShopItem(params[0]);
			}
		} catch (Exception e) {
			// Returns the mapped code at once, skipping the final return; result keeps its prior
			// value, the empty OperateResult from construction.
			return ErrorCodeMapper.toErrorCode(e);
		}
		return errorCode;
	} 
	
	/** 判定是否有效
	 *  
	 */
    public boolean isValid(ShopItemRequest... params) {       
        // The length check runs before params[0] is read, so an empty call is rejected without an
        // exception.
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
				// onFailure receives the result field as its payload.
				callback.onFailure(bResult, result);
			} else {
				if (context != null) {
					// No callback is made while the network is down; this toast shows instead, and
					// only if a context exists.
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
		// The inherited onProgressUpdate is a no-op, and nothing here publishes progress.
		super.onProgressUpdate(values);  
	}

}
