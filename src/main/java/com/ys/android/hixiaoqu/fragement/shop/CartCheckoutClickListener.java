/*
 * On checkout, logs the tap and then either warns that nothing is selected or hands the checked
 * cart items to the submit screen. The checked items are gathered into the fragment's
 * selectedItems list. That list is stored on the application object, and the submit activity is
 * started with the fragment's buyType as the "buy_type" extra.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.shop.SubmitShoppingCartActivity;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.modal.ShoppingCartItem;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.Iterator;

class CartCheckoutClickListener implements View.OnClickListener {
    final ShoppingCartFragment fragment;

    CartCheckoutClickListener(ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Logging needs getActivity(), so it runs only while the fragment is attached. A detached
        // fragment skips the log but still goes on to the checkout steps below.
        if(this.fragment.isAdded()) {
            UserLogAct logAct=new UserLogAct();
            logAct.setTid("");
            logAct.setTn("结算");
            UserLogManager.getInstance(this.fragment.getActivity()).addOperateLog("0", this.fragment.statsCode, 2, logAct);
        }

        // totalCount, not the item flags, decides whether anything is selected. With 0, the user
        // only sees a toast and no screen opens.
        if(this.fragment.totalCount.intValue() == 0) {
            this.fragment.showToast(ResourceUtils.getText(this.fragment.getActivity(), R.string.select_shopping_cart_items));
        } else {
            Intent intent = new Intent();
            intent.putExtra("buy_type", this.fragment.buyType);
            intent.setClass(this.fragment.getActivity(), SubmitShoppingCartActivity.class);
            // Clearing first keeps items from an earlier checkout out of this one.
            this.fragment.selectedItems.clear();
            Iterator iterator = this.fragment.cartItems.iterator();

            while(iterator.hasNext()) {
                ShoppingCartItem item = (ShoppingCartItem)iterator.next();
                if(item.getIsChecked().equals("True")) {
                    this.fragment.selectedItems.add(item);
                }
            }

            // The selection travels through the application object, not the intent, and it is
            // stored before the activity starts.
            HiXiaoQuApplication.getInstance().setCartItems(this.fragment.selectedItems);
            this.fragment.startActivity(intent);
        }

    }
}
