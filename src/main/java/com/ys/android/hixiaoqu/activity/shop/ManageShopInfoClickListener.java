/*
 * Opens the shop basic-info editor: logs the click under the shop id and page id, then starts
 * EditMyShopInfoActivity for a result, passing the shop flattened by Shop.shop2strings under
 * "shopInfo".
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.service.UserLogManager;

class ManageShopInfoClickListener implements View.OnClickListener {

    final ViewShopActivity activity;

    ManageShopInfoClickListener(ViewShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UserLogAct act = new UserLogAct();
        act.setTid("");
        act.setTn("管理商店基本信息");
        UserLogManager.getInstance(activity.getActivity())
                .addOperateLog(activity.shopId, activity.getPageId(), 2, act);

        Intent intent = new Intent();
        intent.setClass(activity.getActivity(), EditMyShopInfoActivity.class);

        // Same extra key and string form that the delivery-fee listener sends to its editor.
        String[] generalInfo = Shop.shop2strings(activity.shop);
        intent.putExtra("shopInfo", generalInfo);
        activity.startActivityForResult(intent, 1001);
    }
}
