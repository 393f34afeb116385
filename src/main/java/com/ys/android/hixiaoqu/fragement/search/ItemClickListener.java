/*
 * Opens the web detail page for a tapped product in the item search results and then logs the
 * click. The tapped row is shifted by one to index the fragment's items list, which
 * ItemListCallback and ItemMoreCallback fill.
 */
package com.ys.android.hixiaoqu.fragement.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.activity.shop.WebViewShopItemDetailActivity;
import com.ys.android.hixiaoqu.data.product.SearchClickLog;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.service.UserLogManager;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final SearchByItemFragement itemFragment;

    ItemClickListener(SearchByItemFragement itemFragment) {
        this.itemFragment = itemFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // jump to shop detail page
        Intent intent = new Intent();
        // webview的详情
        intent.setClass(itemFragment.getActivity(),
                WebViewShopItemDetailActivity.class);
        // Example: a tap on row 1 reads items index 0.
        ShopItem item = itemFragment.items.get(position - 1);
        intent.putExtra("shopItemId", item.getItemId());
        intent.putExtra("shopItemName", item.getItemName());
        intent.putExtra("shopId", item.getShopId());
        // shopDataSrc is the fixed string "2" for every product opened from this screen.
        intent.putExtra("shopDataSrc", "2");
        itemFragment.startActivity(intent);

        // The log record stores the item name via setColor and the item id via setMaterial. The
        // unshifted row position is logged together with the current page index.
        SearchClickLog searchLog = new SearchClickLog();
        searchLog.setColor(item.getItemName());
        searchLog.setMaterial(item.getItemId());
        UserLogManager.getInstance(itemFragment.getActivity()).addSearchLog(
                itemFragment.getSearchType(),
                1, itemFragment.getPageIndex(),
                position, searchLog);
    }
}
