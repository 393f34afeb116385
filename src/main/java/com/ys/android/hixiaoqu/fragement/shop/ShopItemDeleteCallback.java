/*
 * When the user confirms the dialog, deletes one shop item from the stored viewing history by its
 * item id. It then removes the same object from the fragment's adapter and redraws. It reaches the
 * fragment through the long-click listener that created it.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.db.ViewShopitemHistoryDao;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;

/**
 * Delete view records callback
 *
 */
class ShopItemDeleteCallback implements DialogCallback {

    final ShopItemLongClickListener listener;
    final ShopItem item;

    ShopItemDeleteCallback(ShopItemLongClickListener listener, ShopItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onConfirm() {
        ViewShopitemHistoryDao.getInstance(listener.fragment.getActivity()).deleteByItemId(item.getItemId());
        // Removes the same item object that was taken from the adapter when the long press
        // happened.
        listener.fragment.shopItemAdapter.remove(item);
        listener.fragment.shopItemAdapter.notifyDataSetChanged();
    }
}
