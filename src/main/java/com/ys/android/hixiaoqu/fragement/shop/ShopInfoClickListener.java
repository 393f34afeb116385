/*
 * Click handler that logs the visit and opens the shop information screen for the loaded item's
 * shop.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.activity.shop.ShopInfoAcitivity;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.service.UserLogManager;

class ShopInfoClickListener implements View.OnClickListener {
    final ShopItemDetailFragment fragment;

    ShopInfoClickListener(final ShopItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Needs the loaded shopItem, because the shop id and name are read from it and not from
        // the fragment's own fields.
        if (fragment.isAdded() && fragment.shopItem != null) {
            final String id = fragment.shopItemId;
            final String title = "商家信息";
            UserLogAct log = new UserLogAct();
            log.setTid(id);
            log.setTn(title);
            // This log targets shopItemId, while ShopChatClickListener logs against shopId.
            UserLogManager.getInstance(fragment.getActivity())
                    .addOperateLog(fragment.shopItemId, 104, 2, log);
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), ShopInfoAcitivity.class);
            intent.putExtra("shopId", fragment.shopItem.getShopId());
            intent.putExtra("shopName", fragment.shopItem.getShopName());
            // Marks the shop as non-Baidu data with source "2", the same pair
            // ShopItemWebClickListener sends.
            intent.putExtra("isBaiduData", false);
            intent.putExtra("shopDataSrc", "2");
            fragment.getActivity().startActivity(intent);
        }
    }
}
