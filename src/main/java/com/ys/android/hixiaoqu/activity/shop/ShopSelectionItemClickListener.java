/*
 * Opens the page for a tapped shop. Shops flagged by isBaiduData open in a web view with the
 * detail URL and name; others open the shop info screen with id, name, data source and a false
 * flag. Both are started for a result with request code 1005.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.activity.BaiduWebviewActivity;
import com.ys.android.hixiaoqu.modal.Shop;

class ShopSelectionItemClickListener implements AdapterView.OnItemClickListener {

    final ShopSelectionActivity activity;

    ShopSelectionItemClickListener(ShopSelectionActivity activity){
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent();
        // Positions run one ahead of the shop list, so position 1 maps to shops.get(0), and an
        // empty list ignores the tap.
        if (position - 1 < activity.shops.size() && activity.shops.size() != 0) {
            Shop shop = activity.shops.get(position - 1);
            if (shop.isBaiduData()) {
                // 打开网页
                intent.setClass(activity, BaiduWebviewActivity.class);
                // Reads through getBp() and getDetail_info(), so flagged shops need both objects
                // set.
                intent.putExtra("mvUrl", shop.getBp().getDetail_info().getDetail_url());
                intent.putExtra("mvTitle", shop.getBp().getName());
            } else {
                intent.setClass(activity, ShopInfoAcitivity.class);
                intent.putExtra("shopId", shop.getShopId());
                intent.putExtra("shopName", shop.getShopName());
                intent.putExtra("isBaiduData", false);
                intent.putExtra("shopDataSrc", shop.getDataSrc());
            }
            activity.startActivityForResult(intent, 1005);
        }
    }
}
