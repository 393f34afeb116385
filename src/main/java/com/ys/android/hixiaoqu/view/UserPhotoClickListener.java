package com.ys.android.hixiaoqu.view;

import android.view.View;

/**
 * A tap on the drawer header's photo opens the user's profile, or login when no one is logged in.
 */
class UserPhotoClickListener implements View.OnClickListener {

    final DrawerMenuHeaderListView listView;

    UserPhotoClickListener(DrawerMenuHeaderListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View view) {
        listView.openUserEdit();
    }
}
