package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.shop.ItemDetail;
import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.service.ShopService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * Stamps the stored city id onto the first ItemDetail, then updates, deletes or adds the shop
 * according to type. The callback runs on the main thread.
 */
public class SubmitShopTask  extends AsyncTask<ItemDetail, Integer, Integer> { 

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
	 * 城市Id
	 */
	private String cityId;
	
	
	/**
	 * 使用状态
	 */
	private int type;
	
	/**
	 * 构造方法
	 * @param context 上下文
	 * @param callback 回调函数
	 */
	public SubmitShopTask(Context context, 
			ResultCallback<OperateResult> callback) {
		this.context = context;
		this.callback = callback;
	}
	
	/**
	 * 获取类型
	 * @return 类型结果
	 */
	public int getType() {
		return type;
	}

	/**
	 * 设置类型
	 * @param type 类型
	 */
	public void setType(int type) {
		// Must be set before execute, because query reads it on the worker thread.
		this.type = type;
	}


	@Override
	protected Integer doInBackground(ItemDetail... params) {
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
	protected Integer query(ItemDetail... params) {
		Integer errorCode = AppConstants.STATUS_SUCCESS;
		try {
			// A missing or null first argument skips everything and reports success with the
			// initial empty result.
			if(isValid(params)) {
				// The city id must be read before setCategory. Without a stored location cityId
				// stays null and null is written as the category.
				fillCityId();
				// This changes the caller's ItemDetail in place.
				params[0].setCategory(cityId);
				// 101 calls updateShop and 102 calls deleteShop. Every other value, including the
				// unset default 0, calls addShop.
				if (type == 101) {
					result = ShopService.getInstance(context).updateShop(params[0]);
				} else if(type == 102) {
					result = ShopService.getInstance(context).deleteShop(params[0]);
				} else {
					result = ShopService.getInstance(context).addShop(params[0]);
				}
				// A null reply becomes STATUS_FAILED, so the success callback never sees null.
				if (result == null) {
					errorCode = AppConstants.STATUS_FAILED;
				}
			}
		} catch (Exception e) {
			errorCode = ErrorCodeMapper.toErrorCode(e);
		}
		return errorCode;
	} 
	
	/** 从用户位置读取城市Id
	 *  
	 */
	private void fillCityId() {
    	Location location = AppPreferences.getUserLocation(context);
    	// With no stored location cityId is left unchanged, which is null for a fresh task.
    	if (location != null) {
    		cityId = location.getCityId();
    	}
	}

	/** 判定是否有效
	 *  
	 */
    public boolean isValid(ItemDetail... params) {       
        return 	params.length > 0 
        		&& params[0] != null;
    }
	
	/** 处理结果
	 *  
	 */
	protected void handleResult(Integer bResult) {
		// equals, since both sides are boxed Integers.
		if (bResult.equals(AppConstants.STATUS_SUCCESS)) {
			callback.onSuccess(result);
		} else {
			// 网络可用时回调错误，否则提示网络已关闭
			if (NetworkUtil.isNetworkAvailable(context)) {
				// On failure the callback gets result, which is null when the service returned
				// null.
				callback.onFailure(bResult, result);
			} else {
				// Offline, the callback never fires; the caller only sees a toast if context is
				// non-null.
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
		// Calls super. onProgressUpdate would loop back into this method.
		super.onProgressUpdate(values);  
	}

}
