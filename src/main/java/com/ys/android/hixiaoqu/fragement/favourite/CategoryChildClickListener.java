/*
 * Routes taps and long presses on a favourite in the category list. A long press asks the fragment
 * to confirm deletion of that row. A tap opens the shop page or the item detail page, chosen by
 * the favourite's type, with the same extras that TimeItemClickListener builds for the time-sorted
 * list.
 */
package com.ys.android.hixiaoqu.fragement.favourite;

import android.content.Intent;

import com.ys.android.hixiaoqu.activity.shop.WebViewShopInfoAcitivity;
import com.ys.android.hixiaoqu.activity.shop.WebViewShopItemDetailActivity;
import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.modal.FavouriteItem;
import com.ys.android.hixiaoqu.task.callback.ItemClickCallback;

class CategoryChildClickListener implements ItemClickCallback {
    final FavByCategoryFragement fragment;

    CategoryChildClickListener(FavByCategoryFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(int groupPosition, int childPosition) {
        fragment.confirmDelete(groupPosition, childPosition);
        return true;
    }

    @Override
    public boolean onItemClick(int groupPosition, int childPosition) {
        // Reads from fragment.categories, the list that the load callbacks trim and fill, by the
        // adapter's group and child positions.
        Category category = fragment.categories.get(groupPosition);
        if (category != null) {
            FavouriteItem favouriteItem = category.getFavouriteItems().get(childPosition);
            Intent intent = new Intent();

            // Shop favourites only need the shop id, and every other type is opened as an item.
            // Only the shop branch checks isAdded before starting.
            if ("Shop".equals(favouriteItem.getFavType())) {
                if (fragment.isAdded()) {
                    intent.setClass(fragment.getActivity(), WebViewShopInfoAcitivity.class);
                    intent.putExtra("shopId", favouriteItem.getShopId());
                    fragment.startActivity(intent);
                }
            } else {
                intent.setClass(fragment.getActivity(), WebViewShopItemDetailActivity.class);
                intent.putExtra("shopId",favouriteItem.getShopId());
                intent.putExtra("shopItemId", favouriteItem.getItemId());
                intent.putExtra("shopItemName", favouriteItem.getItemName());
                // Only the exact string "True" sets isBaiduData to true, and then shopDataSrc is
                // sent as "-1" in place of the item's own data source.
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
        return true;
    }

}
