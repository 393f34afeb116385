package com.ys.android.hixiaoqu.adapter;

import android.view.View;

/**
 * Drawer click handler; it calls the adapter's openMoreDrawer.
 */
class DrawerSettingClickListener implements View.OnClickListener {
    final DrawerMenuAdapter adapter;

    DrawerSettingClickListener(DrawerMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.openMoreDrawer();
    }
}
