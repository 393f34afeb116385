/*
 * Handles a tap on the cart's select-all box by copying the box's checked state onto every loaded
 * cart item and then redrawing the list.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;

import com.ys.android.hixiaoqu.modal.ShoppingCartItem;

import java.util.Iterator;

class CartCheckAllListener implements View.OnClickListener {
    final ShoppingCartFragment fragment;

    CartCheckAllListener(ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Iterator iterator;
        ShoppingCartItem item;
        // Check flags are stored as the strings "True" and "False". Other cart code tests them
        // with equals("True"), so any other spelling counts as unchecked.
        if(this.fragment.selectAllBox.isChecked()) {
            iterator = this.fragment.cartItems.iterator();

            while(iterator.hasNext()) {
                item = (ShoppingCartItem)iterator.next();
                item.setIsChecked("True");
            }
        } else {
            iterator = this.fragment.cartItems.iterator();

            while(iterator.hasNext()) {
                item = (ShoppingCartItem)iterator.next();
                item.setIsChecked("False");
            }
        }

        // Without this notification the rows keep showing their old check marks.
        this.fragment.cartAdapter.notifyDataSetChanged();
    }
}
