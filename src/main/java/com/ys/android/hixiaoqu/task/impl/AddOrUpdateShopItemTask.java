package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.net.shop.ShopItemRequest;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.service.ShopService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * Adds or updates the first ShopItemRequest through ShopService, depending on mode. The callback runs on
 * the main thread, and an instance can execute only once.
 */
public class AddOrUpdateShopItemTask  extends AsyncTask<ShopItemRequest, Integer, Integer> { 

	/**
	 * 创建
	 */
	public static final int MODE_ADD = 1001;
	
	/**
	 * 更新 
	 */
	public static final int MODE_UPDATE = 1002;
	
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
	 * 展示模式
	 */
	private int mode;
	
	
	/**
	 * 构造方法
	 * @param context 上下文
	 * @param callback 回调函数
	 */
	public AddOrUpdateShopItemTask(Context context, ResultCallback<OperateResult> callback) {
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
	 * 获取展示模式
	 * @return 展示模式
	 */
	public int getMode() {
		return mode;
	}

	/**
	 * 设置展示模式
	 * @param mode 展示模式
	 */
	public void setMode(int mode) {
		// Set this before execute. query reads mode on the worker thread.
		this.mode = mode;
	}

	/**
	 * 查询操作
	 * @param params 参数
	 * @return 错误信息
	 */
	protected Integer query(ShopItemRequest... params) {
		Integer errorCode = AppConstants.STATUS_SUCCESS;
		try {
			// A missing or null first argument skips both calls and reports success with the
			// initial empty result.
			if(isValid(params)) {
				// Only MODE_ADD calls addShopItem. Any other value, including MODE_UPDATE and the
				// unset default 0, calls updateShopItem.
				if (mode == MODE_ADD) {
					result = ShopService.getInstance(context).addShopItem(params[0]);
				} else {
					result = ShopService.getInstance(context).updateShopItem(params[0]);
				}
				// A null reply from either call becomes STATUS_FAILED, so the success path gets a
				// non-null result.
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
    public boolean isValid(ShopItemRequest... params) {       
        return 	params.length > 0 
        		&& params[0] != null;
    }
	
	/** 处理结果
	 *  
	 */
	protected void handleResult(Integer bResult) {
		// equals, not ==, because both values are boxed Integers.
		if (bResult.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(result);
		} else {
			// 网络可用时回调错误，否则提示网络已关闭
			if (NetworkUtil.isNetworkAvailable(context)) {
				// On failure the callback receives result, which is null if the service returned
				// null.
				callback.onFailure(bResult, result);
			} else {
				// Offline, the callback is skipped and only a toast may appear.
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
		// super is required. onProgressUpdate would recurse back here.
		super.onProgressUpdate(values);  
	}

}
