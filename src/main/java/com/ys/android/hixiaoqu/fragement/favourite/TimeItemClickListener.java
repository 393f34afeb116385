/*
 * Opens the favourite tapped in the time-sorted list. Shop favourites open the shop info page with
 * the shop id. Every other type opens the item detail page with the shop id, item id, item name
 * and data source.
 */
package com.ys.android.hixiaoqu.fragement.favourite;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.activity.shop.WebViewShopInfoAcitivity;
import com.ys.android.hixiaoqu.activity.shop.WebViewShopItemDetailActivity;
import com.ys.android.hixiaoqu.modal.FavouriteItem;

class TimeItemClickListener implements AdapterView.OnItemClickListener {
    final FavByTimeFragement fragment;

    TimeItemClickListener(FavByTimeFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is shifted down by one before indexing, so a tap at position 1 reads
        // favouriteItems index 0.
        FavouriteItem favouriteItem = fragment.favouriteItems.get(position - 1);
        Intent intent = new Intent();

        // Only the shop branch checks isAdded before starting the activity.
        if ("Shop".equals(favouriteItem.getFavType())) {
            if (fragment.isAdded()) {
                intent.setClass(fragment.getActivity(), WebViewShopInfoAcitivity.class);
                intent.putExtra("shopId", favouriteItem.getShopId());
                fragment.startActivity(intent);
            }
        } else {
            intent.setClass(fragment.getActivity(), WebViewShopItemDetailActivity.class);
            intent.putExtra("shopId", favouriteItem.getShopId());
            intent.putExtra("shopItemId", favouriteItem.getItemId());
            intent.putExtra("shopItemName", favouriteItem.getItemName());
            // Only the exact string "True" sets isBaiduData to true, and then shopDataSrc is "-1"
            // in place of the item's data source.
            if ("True".equals(favouriteItem.getIsFromBaiduLbs())) {
                intent.putExtra("isBaiduData", true);
                intent.putExtra("shopDataSrc", "-1");
            } else {
                intent.putExtra("isBaiduData", false);
                intent.putExtra("shopDataSrc", favouriteItem.getDataSrc());
            }
            fragment.startActivity(intent);
        }
    }

}
