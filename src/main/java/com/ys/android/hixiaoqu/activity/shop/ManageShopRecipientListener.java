/*
 * Click handler that opens the recipient settings page of ManageShopActivity; the submit listener
 * makes the same call when no recipient is set.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

class ManageShopRecipientListener implements View.OnClickListener {
    final ManageShopActivity activity;

    ManageShopRecipientListener(ManageShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //跳转到设置页面
        activity.openRecipientPage();
    }
}
