/*
 * Drawer click handler that only forwards the click to the adapter's openMoreDrawer; the clicked
 * view is ignored.
 */
package com.ys.android.hixiaoqu.adapter;

import android.view.View;

class DrawerMoreClickListener implements View.OnClickListener {
    final DrawerMenuAdapter adapter;

    DrawerMoreClickListener(DrawerMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.openMoreDrawer();
    }
}
