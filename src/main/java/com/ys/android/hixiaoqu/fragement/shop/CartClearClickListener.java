/*
 * Responds to the clear-cart button by logging the tap, counting checked items, and then either
 * showing a toast that asks for a selection or opening a confirmation dialog. The dialog's confirm
 * action is a CartClearConfirmCallback built with this listener. The callback reaches the cart
 * fragment through this listener's fragment field.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.ShoppingCartItem;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.Iterator;

class CartClearClickListener implements View.OnClickListener {
    final ShoppingCartFragment fragment;

    CartClearClickListener(ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Logging needs the activity, so it runs only while the fragment is attached.
        if(this.fragment.isAdded()) {
            UserLogAct logAct=new UserLogAct();
            logAct.setTid("");
            logAct.setTn("清空购物车");
            UserLogManager.getInstance(this.fragment.getActivity()).addOperateLog("0", this.fragment.statsCode, 2, logAct);
        }
        // Only a count is needed here. The ids to delete are gathered later, in the confirm
        // callback, from the flags as they are at that time. For example, items flagged "True",
        // "False", "True" give a count of 2.
        int checkedCount = 0;
        Iterator iterator = this.fragment.cartItems.iterator();
        while(iterator.hasNext()) {
            ShoppingCartItem item = (ShoppingCartItem)iterator.next();
            checkedCount = item.getIsChecked().equals("True") ? checkedCount + 1 : checkedCount;
        }
        if(checkedCount == 0) {
            this.fragment.showToast(ResourceUtils.getText(this.fragment.getActivity(), R.string.select_del_items));
        } else {
            // Passing this lets the callback reach the fragment as owner.fragment.
            CartClearConfirmCallback confirmCallback = new CartClearConfirmCallback(this);
            String title = this.fragment.getActivity().getString(R.string.clear_shopping_cart_title);
            String message = this.fragment.getActivity().getString(R.string.clear_shopping_cart_message);
            DialogUtil.showEffectDialog(this.fragment.getActivity(), title, message, false, confirmCallback, null);
        }

    }
}
