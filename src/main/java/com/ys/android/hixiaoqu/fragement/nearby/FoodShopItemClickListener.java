/*
 * Opens a web view for a tapped food shop that comes from the Baidu source, passing its detail
 * page URL and name. It starts the screen for a result with request code 1005.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.activity.BaiduWebviewActivity;
import com.ys.android.hixiaoqu.modal.Shop;

class FoodShopItemClickListener implements AdapterView.OnItemClickListener {
    final NearByFoodFragement fragment;

    FoodShopItemClickListener(NearByFoodFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Position 0 is the pull-to-refresh header, so list items start at 1
        if (position < 1 || position - 1 >= fragment.shops.size()) {
            return;
        }
        if (fragment.shops.size() == 0) {
            return;
        }
        // For example, position 3 opens the shop at index 2.
        Shop shop = fragment.shops.get(position - 1);
        if (shop.isBaiduData()) {
            intent.setClass(fragment.getActivity(), BaiduWebviewActivity.class);
            // The URL comes from the detail info nested inside the Baidu record returned by
            // getBp().
            intent.putExtra("mvUrl", shop.getBp().getDetail_info().getDetail_url());
            intent.putExtra("mvTitle", shop.getBp().getName());
        }
        fragment.startActivityForResult(intent, 1005);
    }
}
