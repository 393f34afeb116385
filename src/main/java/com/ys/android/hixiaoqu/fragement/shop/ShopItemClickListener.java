/*
 * Opens the web detail page of a tapped shop item from the viewing history. The item's name, item
 * id and shop id are passed as intent extras, and the item is read from the adapter at the tapped
 * position.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.activity.shop.WebViewShopItemDetailActivity;
import com.ys.android.hixiaoqu.modal.ShopItem;

/**
 * Opens the detail page of a clicked shop item
 *
 */
class ShopItemClickListener implements AdapterView.OnItemClickListener {

    final ViewShopitemHistoryFragement fragment;

    ShopItemClickListener(ViewShopitemHistoryFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShopItem item = fragment.shopItemAdapter.getItem(position);
        // If the adapter holds no item at that position, nothing is started.
        if (item != null) {
            Intent intent = new Intent();
            // These extra keys must match the names the detail activity looks up.
            intent.putExtra("shopItemName", item.getItemName());
            intent.putExtra("shopItemId", item.getItemId());
            intent.putExtra("shopId", item.getShopId());
            intent.setClass(fragment.getActivity(), WebViewShopItemDetailActivity.class);
            fragment.startActivity(intent);
        }
    }
}
