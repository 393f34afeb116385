/*
 * Opens the user agreement screen for a shop user, passing isShopUser as true and a fixed
 * agreement page address as mvUrl.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.activity.about.UserAgreementActivity;

class UserAgreementClickListener implements View.OnClickListener {

    /** 父容器 */
    final ManageShopActivity activity;

    UserAgreementClickListener(ManageShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new intent is built for each tap, and the page address is fixed here, so changing the
        // page means editing this listener.
        Intent intent = new Intent();
        intent.putExtra("isShopUser", true);
        intent.putExtra("mvUrl", "http://api.community.example/mobile/agreement.html");
        intent.setClass(activity.getActivity(), UserAgreementActivity.class);
        activity.startActivity(intent);
    }
}
