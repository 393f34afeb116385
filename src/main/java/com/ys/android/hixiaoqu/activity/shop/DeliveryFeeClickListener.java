/*
 * Opens the delivery-fee editor from the shop view: logs the click under the shop id and the
 * activity's page id, then starts EditDeliveryFeeActivity for a result with the shop flattened to
 * strings.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.service.UserLogManager;

class DeliveryFeeClickListener implements View.OnClickListener {

    final ViewShopActivity activity;

    DeliveryFeeClickListener(ViewShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UserLogAct act = new UserLogAct();
        act.setTid("");
        act.setTn("邮费设置");
        UserLogManager.getInstance(activity.getActivity())
                .addOperateLog(activity.shopId, activity.getPageId(), 2, act);

        Intent intent = new Intent();
        intent.setClass(activity.getActivity(), EditDeliveryFeeActivity.class);

        String[] generalInfo = Shop.shop2strings(activity.shop);
        intent.putExtra("shopInfo", generalInfo);
        // Uses the same request code 1001 as the product and shop-info management listeners.
        activity.startActivityForResult(intent, 1001);
    }
}
