/*
 * Drawer header click: opens the profile editor for a signed-in user, and otherwise the login
 * screen.
 */
package com.ys.android.hixiaoqu.adapter;

import android.view.View;

import com.ys.android.hixiaoqu.modal.UserInfo;
import com.ys.android.hixiaoqu.util.AppUtils;

class DrawerUserClickListener implements View.OnClickListener {
    final DrawerMenuAdapter adapter;
    final UserInfo userInfo;

    DrawerUserClickListener(DrawerMenuAdapter adapter, UserInfo userInfo) {
        this.adapter = adapter;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        // Both a stored token and loaded user info are needed; a token without user info still
        // goes to login.
        if (AppUtils.hasUserToken(adapter.context) && userInfo != null) {
            adapter.openEditUser();
        } else {
            adapter.openLoginWithFlag();
        }
    }
}
