/*
 * Opens the shopping cart from the item detail page. Each click is logged with the item id as both
 * target and log id; users without a stored token are sent to login instead of the cart.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.activity.NewShoppingCartActivity;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.util.AppUtils;

class OpenCartClickListener implements View.OnClickListener {

    final WebViewShopItemDetailActivity activity;

    OpenCartClickListener(WebViewShopItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UserLogAct act = new UserLogAct();
        act.setTid(activity.shopItemId);
        act.setTn("打开购物车");
        UserLogManager.getInstance(activity)
                .addOperateLog(activity.shopItemId, 104,
                        2, act);
        if (!AppUtils.hasUserToken(activity)) {
            activity.gotoLogin();
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, NewShoppingCartActivity.class);
            // Started with startActivity, not for a result, so this activity gets no result back
            // when the cart closes.
            activity.startActivity(intent);
        }
    }
}
