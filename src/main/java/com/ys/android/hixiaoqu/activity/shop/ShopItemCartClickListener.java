/*
 * On the cart button of an item detail screen, logs an open-cart operation for the item. It then
 * opens the shopping cart if the user has a token, or the login screen if not.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.activity.NewShoppingCartActivity;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.util.AppUtils;

class ShopItemCartClickListener implements View.OnClickListener {

    final ShopItemDetailActivity activity;

    ShopItemCartClickListener(ShopItemDetailActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        UserLogAct userLogAct = new UserLogAct();
        userLogAct.setTid(activity.shopItemId);
        userLogAct.setTn("打开购物车");
        // Logged before the token check, so the operation is recorded even when the user is sent
        // to log in.
        UserLogManager.getInstance(activity).addOperateLog(activity.shopItemId, 104, 2, userLogAct);
        // Without a token the cart is never opened; openLogin runs instead.
        if(!AppUtils.hasUserToken(activity)){
            activity.openLogin();
        }else{
            Intent intent = new Intent();
            intent.setClass(activity, NewShoppingCartActivity.class);
            activity.startActivity(intent);
        }
    }
}
