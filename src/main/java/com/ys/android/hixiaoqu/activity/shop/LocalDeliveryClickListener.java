/*
 * When local delivery is tapped, sets the item's delivery area to the user's saved city, then
 * records the tap in the operation log with the item and page ids.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.util.AppPreferences;

class LocalDeliveryClickListener implements View.OnClickListener {

    /** 父容器 */
    final EditShopItemActivity activity;

    LocalDeliveryClickListener(EditShopItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The city id comes from the saved user location, whereas the nationwide choice passes the
        // literal "All".
        activity.updateCityChoice(AppPreferences.getUserLocation(
                activity.getActivity()).getCityId());
        UserLogAct pa = new UserLogAct();
        pa.setTid("");
        pa.setTn("本地配送");
        UserLogManager.getInstance(activity.getActivity()).addOperateLog(activity.itemId, activity.getPageId(), 2, pa);
    }
}
