package com.ys.android.hixiaoqu.fragement.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.activity.CommonWebviewActivity;
import com.ys.android.hixiaoqu.activity.shop.ShopInfoAcitivity;
import com.ys.android.hixiaoqu.modal.Shop;

class ShopItemClickListener implements AdapterView.OnItemClickListener {
    final OldHomeCategoryFragement owner;

    ShopItemClickListener(OldHomeCategoryFragement homeCategoryFragement) {
        owner = homeCategoryFragement;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes owner.shops, which ShopLoadCallback also hands to the adapter, so the
        // two stay in the same order. Baidu shops open their detail URL in the web view. Other
        // shops open ShopInfoAcitivity with their id, name and data source.
        if (owner.isAdded() && owner.shops.size() > 0) {
            Intent intent = new Intent();
            Shop shop = owner.shops.get(position);
            if (shop.isBaiduData()) {
                intent.setClass(owner.getActivity(), CommonWebviewActivity.class);
                intent.putExtra("mvUrl", shop.getBp().getDetail_info().getDetail_url());
                intent.putExtra("mvTitle", shop.getBp().getName());
            } else {
                intent.setClass(owner.getActivity(), ShopInfoAcitivity.class);
                intent.putExtra("shopId", shop.getShopId());
                intent.putExtra("shopName", shop.getShopName());
                intent.putExtra("isBaiduData", false);
                intent.putExtra("shopDataSrc", shop.getDataSrc());
            }
            owner.startActivity(intent);
        }

    }
}
