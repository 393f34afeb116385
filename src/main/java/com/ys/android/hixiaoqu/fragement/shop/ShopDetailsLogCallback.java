/*
 * Logs the outcome of a log request for a ShopDetailsFragment, the success value or response code,
 * and calls refreshScroll either way.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.util.Log;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

class ShopDetailsLogCallback implements ResultCallback<OperateResult> {
    final ShopDetailsFragment fragment;
	
	ShopDetailsLogCallback(ShopDetailsFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void onSuccess(OperateResult result) {
        // The success path reads result directly, so it expects a non-null result.
        Log.i("hixiaoqu", "data.getSuccess() = " + result.getSuccess());
        fragment.refreshScroll();
    }

    @Override
    public void onFailure(Integer responseCode, OperateResult error) {
        Log.i("hixiaoqu", "resultCode = " + responseCode);
        fragment.refreshScroll();
    }

}
