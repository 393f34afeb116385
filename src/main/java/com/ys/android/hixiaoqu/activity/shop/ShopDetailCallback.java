package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.ShopDetail;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

/**
 * Used only for buyers after the order loads; it keeps the fetched shop details on the activity.
 */
class ShopDetailCallback implements ResultCallback<ShopDetail> {
    final OrderDetailActivity activity;

    ShopDetailCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ShopDetail detail) {
        activity.shopDetail = detail;
    }

    /**
     * A failed fetch is ignored and leaves activity.shopDetail as it was.
     */
    @Override
    public void onFailure(Integer id, OperateResult message) {

    }
}
