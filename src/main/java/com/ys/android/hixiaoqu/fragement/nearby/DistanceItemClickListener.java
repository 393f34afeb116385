/*
 * Opens the shop detail screen when a row in the distance-sorted shop list is tapped. It reads the
 * shop from the fragment's shops list and passes its id, name, source flag and data-source string
 * as intent extras.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.activity.shop.ShopInfoAcitivity;
import com.ys.android.hixiaoqu.modal.Shop;

class DistanceItemClickListener implements AdapterView.OnItemClickListener {
    final NearByDistanceFragement fragment;

    DistanceItemClickListener(NearByDistanceFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), ShopInfoAcitivity.class);
        // Adapter positions are one ahead of shops, so position must be at least 1 and no more than
        // shops.size().
        Shop shop = fragment.shops.get(position - 1);
        // Shops from the Baidu source take their id and name from getBp(), carry isBaiduData true
        // and the fixed data source "-1". Other shops use their own id, name and getDataSrc().
        if (shop.isBaiduData()) {
            intent.putExtra("shopId", shop.getBp().getUid());
            intent.putExtra("shopName", shop.getBp().getName());
            intent.putExtra("isBaiduData", true);
            intent.putExtra("shopDataSrc", "-1");
        } else {
            intent.putExtra("shopId", shop.getShopId());
            intent.putExtra("shopName", shop.getShopName());
            intent.putExtra("isBaiduData", false);
            intent.putExtra("shopDataSrc", shop.getDataSrc());
        }
        fragment.startActivity(intent);
    }
}
