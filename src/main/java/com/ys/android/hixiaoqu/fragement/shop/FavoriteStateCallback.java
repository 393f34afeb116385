package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

class FavoriteStateCallback implements ResultCallback<OperateResult> {
    final ShopItemDetailFragment fragment;

    FavoriteStateCallback(final ShopItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final OperateResult successResult) {
        // Only a "true" success stores the returned favourite id in favId and marks the item
        // favored. Any other reply clears the state, and failures change nothing.
        if (successResult != null && successResult.getSuccess().equals("true")) {
            fragment.favId = successResult.getFavId();
            fragment.setFavoriteState(true);
        } else {
            fragment.setFavoriteState(false);
        }
    }

    @Override
    public void onFailure(final Integer errorCode, final OperateResult failResult) {
    }
}
