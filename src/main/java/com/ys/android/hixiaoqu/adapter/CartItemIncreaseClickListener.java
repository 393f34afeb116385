/*
 * Plus button on a cart row: it raises the item's count through incrNum, shows it, refreshes the
 * list and reports it.
 */
package com.ys.android.hixiaoqu.adapter;

import android.view.View;

import com.ys.android.hixiaoqu.modal.ShoppingCartItem;

class CartItemIncreaseClickListener implements View.OnClickListener {
    final ShoppingCartListAdapter adapter;
    final ShoppingCartItem item;
    final ShoppingCartListAdapter.ViewHolder holder;

    CartItemIncreaseClickListener(ShoppingCartListAdapter adapter, ShoppingCartItem item, ShoppingCartListAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.item.incrNum();
        this.holder.buyNumText.setText(this.item.getNum() + "");

        // The row text is set first, and notifyDataSetChanged then rebinds visible rows from the
        // models, so both show the same count.
        adapter.notifyDataSetChanged();


        adapter.updateCartNum(this.item, this.item.getNum());
    }
}
