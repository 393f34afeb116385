/*
 * Looks up a shop's photos in the background and reports the first one, placed in a ShopDetail,
 * through a ResultCallback. doInBackground casts its arguments to ShopDetailRequest and calls
 * loadShopPhoto, which writes into the shopDetail field and returns a status code. onPostExecute
 * passes the code to deliverResult, which sends that same object to the callback.
 */
package com.ys.android.hixiaoqu.task.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.ShopDetail;
import com.ys.android.hixiaoqu.modal.ShopImages;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.service.ShopService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ErrorCodeMapper;

/**
 * 根据店铺编号查询店铺图片
 * 
 **/
public class ShopPhotoTask extends AsyncTask {

    /**
     * 店铺详情
     */
    private ShopDetail shopDetail = new ShopDetail();
    
    private ShopImages shopImages ;

    private Context context;

    /**
     * Gets a ShopDetail whose only field set by this task is the photo URL.
     */
    private ResultCallback<ShopDetail> callback;
    
    public ShopPhotoTask(final Context context,
            ResultCallback<ShopDetail> callback) {
        super();
        this.context = context;
        this.callback = callback;
    }

    protected Integer loadShopPhoto(final ShopDetailRequest... requests) {
    	 // Starts as success, so only a thrown exception changes the code returned.
    	 Integer code = AppConstants.STATUS_SUCCESS;
        try {
            if (hasValidArgs(requests)) {
            	ShopImages images = ShopService.getInstance(context).getShopImages(requests[0]);
            	 // Only the first URL is kept. A null ShopImages or an empty URL array leaves the
            	 // photo URL unset but still reports success; a null URL array throws here and
            	 // becomes an error code.
            	 if (images != null &&
     	        		images.getShopPhotoUrls().length > 0) {
					 
     	        	 shopDetail.setShopPhotoUrl(images.getShopPhotoUrls()[0]);
     	        }
            }
        } catch (Exception e) {
        	code = ErrorCodeMapper.toErrorCode(e);
        }
        return code;
    }
    
    public boolean hasValidArgs(final ShopDetailRequest... requests) {
        return requests.length > 0 && requests[0] != null;
    }

    /**
     * There is no network check here. Every failure goes straight to onFailure with a null second
     * argument, and no toast is shown.
     */
    protected void deliverResult(final Integer result) {
        if (result.equals(AppConstants.STATUS_SUCCESS)) {
            callback.onSuccess(shopDetail);
        } else {
                callback.onFailure(result, null);
        }
    }

    protected void reportProgress(final Integer... values) {
        super.onProgressUpdate(values);
    }

    /**
     * Runs on a worker thread; an empty argument array is rejected by hasValidArgs and yields
     * success with an unchanged ShopDetail.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        // execute must be given ShopDetailRequest arguments, or this copy throws.
        return loadShopPhoto(java.util.Arrays.copyOf(params, params.length, ShopDetailRequest[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((Integer)result);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        reportProgress((Integer[]) values);
    }
}
