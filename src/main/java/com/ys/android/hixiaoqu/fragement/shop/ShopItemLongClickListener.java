/*
 * Asks for confirmation before deleting a long-pressed shop item from the viewing history. The
 * item is looked up when the press happens and handed, with this listener, to a
 * ShopItemDeleteCallback, which runs only if the user confirms.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * View items long click
 *
 */
class ShopItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final ViewShopitemHistoryFragement fragment;

    ShopItemLongClickListener(ViewShopitemHistoryFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is captured now, so the callback deletes this item even if list positions
        // change before the user confirms.
        ShopItem shopItem = fragment.shopItemAdapter.getItem(position);
        ShopItemDeleteCallback callback = new ShopItemDeleteCallback(this, shopItem);
        String msg = ResourceUtils.getText(fragment.getActivity(), R.string.confirm_msg_delete_shop_record);
        // The dialog has no title, and the delete callback is passed as its confirm action.
        DialogUtil.showEffectDialog(fragment.getActivity(), null, msg, true, callback, null);
        // Returning true reports the long press as consumed by this listener.
        return true;
    }
}
