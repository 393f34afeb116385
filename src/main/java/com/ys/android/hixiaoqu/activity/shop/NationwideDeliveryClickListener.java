/*
 * Logs the nationwide delivery tap and sets the item's delivery area to the literal "All" instead
 * of a city id.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.modal.UserLogAct;

class NationwideDeliveryClickListener implements View.OnClickListener {

    /** 父容器 */
    final EditShopItemActivity activity;

    NationwideDeliveryClickListener(EditShopItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserLogAct pa = new UserLogAct();
        pa.setTid("");
        pa.setTn("全国配送");
        UserLogManager.getInstance(activity.getActivity()).addOperateLog(activity.itemId, activity.getPageId(), 2, pa);
        activity.updateCityChoice("All");
    }
}
