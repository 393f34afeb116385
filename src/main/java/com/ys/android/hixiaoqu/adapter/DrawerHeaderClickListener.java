package com.ys.android.hixiaoqu.adapter;

import android.view.View;

/**
 * Drawer click handler; it calls the adapter's openFavourites.
 */
class DrawerHeaderClickListener implements View.OnClickListener {
    final DrawerMenuAdapter adapter;

    DrawerHeaderClickListener(DrawerMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.openFavourites();
    }
}
