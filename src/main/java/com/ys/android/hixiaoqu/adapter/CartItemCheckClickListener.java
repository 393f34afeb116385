/*
 * Mirrors a cart row's checkbox into its item as the strings "True" or "False", then refreshes the
 * list.
 */
package com.ys.android.hixiaoqu.adapter;

import android.view.View;

import com.ys.android.hixiaoqu.modal.ShoppingCartItem;

class CartItemCheckClickListener implements View.OnClickListener {

    final ShoppingCartListAdapter adapter;
    final ShoppingCartListAdapter.ViewHolder holder;
    final ShoppingCartItem item;

    CartItemCheckClickListener(ShoppingCartListAdapter adapter, ShoppingCartListAdapter.ViewHolder holder, ShoppingCartItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The box's current state is taken as it stands; nothing is toggled here.
        if (holder.checkBox.isChecked()) {
            item.setIsChecked("True");
        } else {
            item.setIsChecked("False");
        }

        adapter.notifyDataSetChanged();
    }
}
