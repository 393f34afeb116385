/*
 * Passes a click to the adapter listener's onRecommend with the row position captured at creation.
 */
package com.ys.android.hixiaoqu.adapter;

import android.view.View;

class ShopItemRecommendClickListener implements View.OnClickListener {
    final ShopItemAdapter adapter;
    final int position;

    ShopItemRecommendClickListener(ShopItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click is dropped.
        if (adapter.listener != null) {
            adapter.listener.onRecommend(position);
        }
    }
}
