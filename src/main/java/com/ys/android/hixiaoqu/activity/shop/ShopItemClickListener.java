/*
 * Opens EditShopItemActivity in edit mode for a tapped item. It passes the item's id and old
 * price, the shop id and the delivery rule, then logs the tap under the item's id and name.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.service.UserLogManager;

class ShopItemClickListener implements AdapterView.OnItemClickListener {
    final MyShopItemActivity activity;

    ShopItemClickListener(MyShopItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent();

        intent.setClass(activity.getActivity(), EditShopItemActivity.class);
        intent.putExtra("isAddShopAction", false);
        // The list position runs one ahead of shopItems, so position 1 maps to index 0.
        ShopItem item = activity.shopItems.get(i - 1);
        intent.putExtra("shopItemOldPrice", item.getOldPrice());
        intent.putExtra("shopItemId", item.getItemId());
        intent.putExtra("shopId", activity.shopId);
        intent.putExtra("param_delivery_cal_rule", activity.deliveryCalRule);
        // Request code 1007 marks an edit; AddShopItemClickListener uses 1006 for adding.
        activity.startActivityForResult(intent, 1007);

        //商品按下统计日志
        UserLogAct uLogAct = new UserLogAct();
        uLogAct.setTid(item.getItemId());
        uLogAct.setTn(item.getItemName());
        // The tap is logged after the edit page has been started.
        UserLogManager.getInstance(activity.getActivity()).addOperateLog(
                activity.lastShopId,
                activity.getRequestCode(),
                4,
                uLogAct);
    }
}
