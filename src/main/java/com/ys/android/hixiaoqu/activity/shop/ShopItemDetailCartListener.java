/*
 * Handles the cart button on the item detail page. It logs the tap against the item id. It then
 * opens the login page when there is no user token, or the shopping cart page otherwise.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.activity.NewShoppingCartActivity;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.util.AppUtils;

class ShopItemDetailCartListener implements View.OnClickListener {
    final NativeShopItemDetailActivity activity;

    ShopItemDetailCartListener(NativeShopItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //购物车按钮
        UserLogAct uLogAct = new UserLogAct();
        uLogAct.setTid(activity.shopItemId);
        uLogAct.setTn("打开购物车");
        // Logged before the token check, so taps by users who are not logged in are recorded too.
        UserLogManager.getInstance(activity).addOperateLog(activity.shopItemId, 104, 2, uLogAct);
        if (!AppUtils.hasUserToken(activity)) {
            // No cart page is opened in this case.
            activity.openLogin();
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, NewShoppingCartActivity.class);
            activity.startActivity(intent);
        }
    }
}
