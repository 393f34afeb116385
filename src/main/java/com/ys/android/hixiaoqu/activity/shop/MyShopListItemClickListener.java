/*
 * Opens a shop from the user's shop list according to its verification status and logs the tap.
 * The shop goes as strings from Shop.shop2strings with isAddShopAction false, and the page is
 * started for a result so MyShopActivity hears back under request code 1004 or 1003.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.service.UserLogManager;

class MyShopListItemClickListener implements AdapterView.OnItemClickListener {
    final MyShopActivity activity;

    MyShopListItemClickListener(MyShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // One intent serves both branches; setClass picks the target once the status is known.
        Intent intent = new Intent();
        // Position i indexes shops directly, with no header offset.
        Shop shop = activity.shops.get(i);
        intent.putExtra("shopInfo", Shop.shop2strings(shop));
        intent.putExtra("isAddShopAction", false);
        // VerifyNotPass opens the edit page (1004). VerifyPass and Verifying open the view page
        // (1003). Any other status opens nothing, but the click is still logged.
        if ("VerifyNotPass".equals(shop.getShopStatus())) {
            intent.setClass(activity.getActivity(), ManageShopActivity.class);
            activity.startActivityForResult(intent, 1004);
        }
        if ("VerifyPass".equals(shop.getShopStatus()) || "Verifying".equals(shop.getShopStatus())) {
            intent.setClass(activity.getActivity(), ViewShopActivity.class);
            activity.startActivityForResult(intent, 1003);
        }

        //商铺按下统计日志
        UserLogAct uLogAct = new UserLogAct();
        // The log entry is written on every tap, whatever the status, with the shop id and name,
        // the user token, the activity's request code and operate type 4.
        uLogAct.setTid(shop.getShopId());
        uLogAct.setTn(shop.getShopName());
        UserLogManager.getInstance(activity.getActivity()).addOperateLog(
                activity.userToken,
                activity.getRequestCode(),
                4,
                uLogAct);
    }
}
