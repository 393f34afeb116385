/*
 * Opens the product list from the shop view: logs the click, then starts MyShopItemActivity for a
 * result as a non-buyer, passing the shop id and the shop's delivery calculation rule.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.service.UserLogManager;

class ManageProductsClickListener implements View.OnClickListener {

    final ViewShopActivity activity;

    ManageProductsClickListener(ViewShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UserLogAct act = new UserLogAct();
        act.setTid("");
        act.setTn("管理商品");
        UserLogManager.getInstance(activity.getActivity())
                .addOperateLog(activity.shopId, activity.getPageId(), 2, act);

        Intent intent = new Intent();
        // Shops marked as Baidu data are identified by the uid from getBp() instead of
        // getShopId().
        if(activity.shop.isBaiduData()) {
            intent.putExtra("shopId", activity.shop.getBp().getUid());
        } else {
            intent.putExtra("shopId", activity.shop.getShopId());
        }

        intent.putExtra("isBuyer", false);
        intent.putExtra("param_delivery_cal_rule", activity.shop.getDeliveryCalRule());
        intent.setClass(activity.getActivity(), MyShopItemActivity.class);
        // Shares request code 1001 with the other shop-management listeners.
        activity.startActivityForResult(intent, 1001);
    }
}
