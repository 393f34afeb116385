/*
 * Stores a loaded ShopDetail on a ShopDetailsFragment and, while it is attached, binds shop info
 * and calls uploadShop.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.ShopDetail;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

class ShopDetailLoadCallback implements ResultCallback<ShopDetail> {

	final ShopDetailsFragment fragment;
	
	ShopDetailLoadCallback(ShopDetailsFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void onSuccess(ShopDetail result) {
        // Stored before the isAdded check, so shopDetail is set even when the fragment has been
        // detached.
        fragment.shopDetail = result;
        if (fragment.isAdded()) {
            fragment.bindShopInfo();
            fragment.uploadShop();
        }
    }

	@Override
	public void onFailure(Integer responseCode, OperateResult responseError) {
	}

}
