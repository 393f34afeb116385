package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

class ShopFavStateCallback implements ResultCallback<OperateResult> {
	final ShopDetailsFragment fragment;
	
	ShopFavStateCallback(ShopDetailsFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void onSuccess(OperateResult result) {

        // On "true", the returned fav id is kept in favId and the favourite is shown as
        // set. Otherwise the id is cleared and it is shown as unset.
        if (result != null && result.getSuccess().equals("true")) {
            fragment.favId = result.getFavId();
            fragment.updateFavoriteState(true);
        } else {
            fragment.favId = null;
            fragment.updateFavoriteState(false);
        }
    }

    @Override
    public void onFailure(Integer resultCode, OperateResult error) {
        
    }
}
