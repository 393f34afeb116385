/*
 * Installs fetched coupons on the submit-cart activity, renders them, refreshes prices and then
 * enables the submit layout; a null list or a failure changes nothing.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.modal.CouponItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class CouponListCallback implements ListCallback<CouponItem> {

    final SubmitShoppingCartActivity activity;

    CouponListCallback(SubmitShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<CouponItem> items) {

        if(items != null) {
            activity.coupons = items;
            // Every loaded coupon is counted as checked, for example 3 coupons give a count of 3.
            activity.checkedCouponCount = activity.coupons.size();
            activity.renderCoupons();
            activity.refreshPrices();
            activity.couponSelected = true;
            activity.submitCartLayout.setEnabled(true);
        }
    }

    @Override
    public void onFailure(Integer errorCode) {

    }
}
