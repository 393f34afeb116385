/*
 * On a long press of a history row, asks the user to confirm deleting that shop's record. The
 * delete runs in ShopHistoryDeleteCallback, which holds the pressed Shop and this listener so it
 * can reach the fragment's adapter.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class ShopHistoryLongClickListener implements AdapterView.OnItemLongClickListener {
    final ViewShopHistoryFragement fragment;

    ShopHistoryLongClickListener(ViewShopHistoryFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Shop shop = this.fragment.shopAdapter.getItem(position);
        // The Shop is captured when the row is pressed, so confirming later deletes that object.
        DialogCallback deleteCallback = new ShopHistoryDeleteCallback(this, shop);
        String message = ResourceUtils.getText(this.fragment.getActivity(), R.string.confirm_msg_delete_shop_record);
        // The dialog has no title, only the confirmation message.
        DialogUtil.showEffectDialog(this.fragment.getActivity(), null, message, true, deleteCallback, null);
        // Returning true reports the long press as consumed.
        return true;
    }
}
