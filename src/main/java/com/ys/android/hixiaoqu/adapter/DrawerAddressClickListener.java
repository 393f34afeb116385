/*
 * Drawer menu row click handler that hands off to the adapter to open the addresses screen.
 */
package com.ys.android.hixiaoqu.adapter;

import android.view.View;

class DrawerAddressClickListener implements View.OnClickListener {
    final DrawerMenuAdapter adapter;

    DrawerAddressClickListener(DrawerMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.openAddresses();
    }
}
