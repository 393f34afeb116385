/*
 * Once the shop detail loads, the web shop info screen keeps it and calls saveHistory; a failed
 * load leaves everything as it was.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.ShopDetail;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

class ShopDetailHistoryCallback implements ResultCallback<ShopDetail> {

    final WebViewShopInfoAcitivity activity;

    ShopDetailHistoryCallback(final WebViewShopInfoAcitivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(ShopDetail shopDetail) {
        // shopDetail is stored before saveHistory runs.
        activity.shopDetail = shopDetail;
        activity.saveHistory();
    }

    /**
     * Does nothing, so saveHistory never runs for a shop whose detail failed to load.
     */
    @Override
    public void onFailure(Integer statusCode, OperateResult errorInfo) {
    }
}
