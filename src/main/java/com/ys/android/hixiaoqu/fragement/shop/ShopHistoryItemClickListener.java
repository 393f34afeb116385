/*
 * Opens the shop info web page for a tapped history row, passing only the shop id.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.activity.shop.WebViewShopInfoAcitivity;
import com.ys.android.hixiaoqu.modal.Shop;

class ShopHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final ViewShopHistoryFragement fragment;

    ShopHistoryItemClickListener(ViewShopHistoryFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as the adapter index, with no offset. A null item ends the
        // tap with no action.
        Shop shop = this.fragment.shopAdapter.getItem(position);
        if(shop != null) {
            Intent intent = new Intent();
            intent.setClass(this.fragment.getActivity(), WebViewShopInfoAcitivity.class);
            intent.putExtra("shopId", shop.getShopId());
            this.fragment.startActivity(intent);
        }

    }
}
