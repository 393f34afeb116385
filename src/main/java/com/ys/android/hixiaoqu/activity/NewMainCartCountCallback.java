/*
 * Adds up item quantities from a fetched shopping cart list, stores the total on the application
 * singleton and asks the new main activity to redraw its cart badge.
 */
package com.ys.android.hixiaoqu.activity;

import android.util.Log;

import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.modal.ShoppingCartItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.Iterator;
import java.util.List;

class NewMainCartCountCallback implements ListCallback<ShoppingCartItem> {

    final NewMainActivity activity;

    NewMainCartCountCallback(NewMainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onSuccess(List<ShoppingCartItem> shoppingCartItemList) {
        // A null list leaves both the stored count and the badge unchanged.
        if (shoppingCartItemList != null) {

            int count = 0;
            if (shoppingCartItemList != null) {
                Iterator<ShoppingCartItem> itemIterator = shoppingCartItemList.iterator();
                while (itemIterator.hasNext()) {
                    ShoppingCartItem item = itemIterator.next();
                    // Null quantities count as zero; for example, quantities 2, null and 3 sum to
                    // 5.
                    count += item.getNum() == null ? 0 : item.getNum();
                }
            }

            Log.d("hixiaoqu", "ShoppingCartNum Count:" + count);
            // The total is saved globally before the badge update is requested.
            HiXiaoQuApplication.getInstance().setCount(count);
            // 主页更新购物车角标数据
            activity.updateShoppingCartBadge();

        }

    }

    /**
     * Failures leave the previous count and badge as they were.
     */
    @Override
    public void onFailure(Integer identifier) {

    }

}
