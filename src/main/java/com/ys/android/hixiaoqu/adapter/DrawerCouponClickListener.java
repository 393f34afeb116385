/*
 * Drawer menu row click handler that hands off to the adapter to open the coupons screen.
 */
package com.ys.android.hixiaoqu.adapter;

import android.view.View;

class DrawerCouponClickListener implements View.OnClickListener {
    final DrawerMenuAdapter adapter;

    DrawerCouponClickListener(DrawerMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.openCoupons();
    }
}
