/*
 * Drawer menu row click handler that hands off to the adapter to open the favourites screen.
 */
package com.ys.android.hixiaoqu.adapter;

import android.view.View;

class DrawerFavoriteClickListener implements View.OnClickListener {
    final DrawerMenuAdapter adapter;

    DrawerFavoriteClickListener(DrawerMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.openFavourites();
    }
}
