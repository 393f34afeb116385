/*
 * Keeps only the adapter reference, so one instance can be set on several views; which view was
 * clicked is never read.
 */
package com.ys.android.hixiaoqu.adapter;

import android.view.View;

/**
 * Drawer click handler; it calls the adapter's openSellerCenter.
 */
class DrawerSellerCenterClickListener implements View.OnClickListener {
    final DrawerMenuAdapter adapter;

    DrawerSellerCenterClickListener(DrawerMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.openSellerCenter();
    }
}
