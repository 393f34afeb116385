/*
 * Recomputes the global cart count by summing item quantities and storing the total on the
 * application instance; failures leave the count unchanged.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.modal.ShoppingCartItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class CartCountCallback implements ListCallback<ShoppingCartItem> {

    final SubmitShoppingCartActivity activity;

    CartCountCallback(SubmitShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<ShoppingCartItem> items) {
        // A null list keeps the old count; an empty list sets it to 0.
        if(items != null) {
            int count = 0;
            if(items != null){
                for(ShoppingCartItem item : items) {
                    // A null quantity counts as 0, for example quantities 2, null and 3 give 5.
                    count += (item.getNum() == null ? 0 : item.getNum());
                }
            }
            HiXiaoQuApplication.getInstance().setCount(count);
        }
    }

    @Override
    public void onFailure(Integer errorCode) {

    }
}
