/*
 * Keeps one coupon's checked flag in step with its checkbox and has the submit-cart activity
 * recalculate the coupon total on every change, whether the box is checked or unchecked.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.widget.CompoundButton;

import com.ys.android.hixiaoqu.modal.CouponItem;

class CouponCheckListener implements CompoundButton.OnCheckedChangeListener {

    final SubmitShoppingCartActivity activity;

    final CouponItem item;

    CouponCheckListener(SubmitShoppingCartActivity activity, CouponItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            item.setChecked(true);
        } else {
            item.setChecked(false);
        }
        activity.recalculateCouponTotal();
    }
}
