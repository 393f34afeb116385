/*
 * Dialog confirm action that dials the other party of the order: the shop's number when the user
 * is the buyer, and the buyer's number otherwise.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.task.callback.DialogCallback;

class CallPhoneTask implements DialogCallback {
    final OrderDetailActivity activity;

    CallPhoneTask(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        String phone = "";
        if (activity.isBuyer) {
            phone = activity.order.getShopPhoneNo();
        } else {
            phone = activity.order.getBuyerPhone();
        }
        // When the field splits into several numbers, the one picked in the phone list is dialed.
        // For example, with two numbers and index 1 selected the second is dialed, while a field
        // with one number is dialed as it stands.
        if (activity.splitPhoneNumbers(phone).length > 1) {
            phone = activity.splitPhoneNumbers(phone)[activity.phoneAdapter.getSelectedIndex()];
        }
        activity.dialPhone(phone);
    }
}
