package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.form.RefundParam;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.service.OrderService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * Sends the first RefundParam to OrderService.refundOrder on a worker thread. The callback runs on
 * the main thread, and each instance can execute only once.
 */
public class RefundOrderTask  extends AsyncTask<RefundParam, Integer, Integer> {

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
	public RefundOrderTask(Context context, ResultCallback<OperateResult> callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(RefundParam... params) {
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
	protected Integer query(RefundParam... params) {
		Integer errorCode = AppConstants.STATUS_SUCCESS;
		try {
			// A missing or null first argument sends nothing, yet success is reported with the
			// initial empty result.
			if(isValid(params)) {
				result = OrderService.getInstance(context).refundOrder(params[0]);
				// A null reply becomes STATUS_FAILED, which keeps the success path non-null.
				if (result == null) {
					errorCode = AppConstants.STATUS_FAILED;
				}
			}
		} catch (Exception e) {
			errorCode = ErrorCodeMapper.toErrorCode(e);
		}
		return errorCode;
	} 
	
	/** 判定是否有效
	 *  
	 */
    public boolean isValid(RefundParam... params) {       
        return 	params.length > 0 
        		&& params[0] != null;
    }
	
	/** 处理结果
	 *  
	 */
	protected void handleResult(Integer bResult) {
		// Boxed Integers are compared with equals, not ==.
		if (bResult.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(result);
		} else {
			// 网络可用时回调错误，否则提示网络已关闭
			if (NetworkUtil.isNetworkAvailable(context)) {
				// The error callback receives null as its result, whatever the service returned.
				callback.onFailure(bResult, null);
			} else {
				// Offline, the callback is not invoked at all; at most a toast appears, and only
				// with a non-null context.
				if (context != null) {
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
		// super is needed. onProgressUpdate would recurse through the override.
		super.onProgressUpdate(values);  
	}

}
