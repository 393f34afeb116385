/*
 * Click on a staggered grid item that asks the adapter to open the detail page for its captured
 * shop item.
 */
package com.ys.android.hixiaoqu.adapter;

import android.view.View;

import com.ys.android.hixiaoqu.modal.ShopItem;

class StaggeredItemClickListener implements View.OnClickListener {
    final StaggeredItemListAdapter adapter;
    final ShopItem item;

    StaggeredItemClickListener(StaggeredItemListAdapter adapter, ShopItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.openDetail(item);
    }
}
