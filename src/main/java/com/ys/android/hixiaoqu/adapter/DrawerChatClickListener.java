/*
 * Drawer click handler that only forwards the click to the adapter's openChats; the clicked view
 * is ignored.
 */
package com.ys.android.hixiaoqu.adapter;

import android.view.View;

class DrawerChatClickListener implements View.OnClickListener {
    final DrawerMenuAdapter adapter;

    DrawerChatClickListener(DrawerMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.openChats();
    }
}
