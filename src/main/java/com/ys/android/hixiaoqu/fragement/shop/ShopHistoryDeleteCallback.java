/*
 * On confirmation, deletes a shop's history record by shop id through ViewShopHistoryDao, then
 * removes the same Shop object from the list adapter and redraws the list.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.db.ViewShopHistoryDao;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;

class ShopHistoryDeleteCallback implements DialogCallback {
    final ShopHistoryLongClickListener owner;
    final Shop shop;

    ShopHistoryDeleteCallback(ShopHistoryLongClickListener owner, Shop shop) {
        this.owner = owner;
        this.shop = shop;
    }

    @Override
    public void onConfirm() {
        String shopId = this.shop.getShopId();
        ViewShopHistoryDao.getInstance(this.owner.fragment.getActivity()).deleteByShopId(shopId);
        // The adapter drops the Shop captured at press time, matched as an object rather than by
        // position.
        this.owner.fragment.shopAdapter.remove(this.shop);
        this.owner.fragment.shopAdapter.notifyDataSetChanged();
    }
}
