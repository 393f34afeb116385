/*
 * Drawer menu row click handler that hands off to the adapter to open the buyer center.
 */
package com.ys.android.hixiaoqu.adapter;

import android.view.View;

class DrawerOrdersClickListener implements View.OnClickListener {
    final DrawerMenuAdapter adapter;

    DrawerOrdersClickListener(DrawerMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.openBuyerCenter();
    }
}
