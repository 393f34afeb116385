/*
 * Logs the tap, then opens EditShopItemActivity in add mode for the current shop. It passes the
 * shop id and the delivery rule so the new item is created against them.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.service.UserLogManager;

class AddShopItemClickListener implements View.OnClickListener {
    final MyShopItemActivity activity;

    AddShopItemClickListener(MyShopItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //添加商品
        UserLogAct uLogAct = new UserLogAct();
        uLogAct.setTid("");
        uLogAct.setTn("新增商品");
        // The log is keyed by lastShopId, while the intent below carries shopId.
        UserLogManager.getInstance(activity.getActivity()).addOperateLog(activity.lastShopId, activity.getRequestCode(), 2, uLogAct);
        Intent intent = new Intent();
        intent.setClass(activity, EditShopItemActivity.class);
        intent.putExtra("shopId", activity.shopId);
        intent.putExtra("isAddShopAction", true);
        intent.putExtra("param_delivery_cal_rule", activity.deliveryCalRule);
        // Request code 1006 marks adding; ShopItemClickListener opens the same page for editing
        // with 1007.
        activity.startActivityForResult(intent, 1006);
    }
}
