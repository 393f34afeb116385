/*
 * Holds nothing but its adapter, so it may serve any number of views, and onClick ignores the view
 * it is given.
 */
package com.ys.android.hixiaoqu.adapter;

import android.view.View;

/**
 * Drawer click handler; it calls the adapter's openViewHistory.
 */
class DrawerViewHistoryClickListener implements View.OnClickListener {
    final DrawerMenuAdapter adapter;

    DrawerViewHistoryClickListener(DrawerMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.openViewHistory();
    }
}
