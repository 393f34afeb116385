/*
 * Opens the address list in picking mode for the submit-cart activity, started for a result with
 * request code 100.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.activity.user.AddressListActivity;

class PickAddressClickListener implements View.OnClickListener {

    final SubmitShoppingCartActivity activity;

    PickAddressClickListener(SubmitShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The flag is sent as the string "True", not as a boolean.
        intent.putExtra("pickAddress", "True");
        intent.setClass(activity, AddressListActivity.class);
        activity.startActivityForResult(intent,
                100);
    }
}
