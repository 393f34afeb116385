/*
 * When the pin-to-top switch is turned on, logs the action and calls fetchItem on the editor;
 * turning the switch off does nothing here.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.widget.CompoundButton;

import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.modal.UserLogAct;

class TopMarkCheckedListener implements CompoundButton.OnCheckedChangeListener {

    /** 父容器 */
    final EditShopItemActivity activity;

    TopMarkCheckedListener(EditShopItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final CompoundButton v,
                                    final boolean isChecked) {
        // Only the checked state triggers work. Because setChecked called from code also fires
        // this listener when the state changes, setting the switch to on in code reaches fetchItem
        // as well.
        if (isChecked) {
            UserLogAct userLogAct = new UserLogAct();
            userLogAct.setTid("");
            userLogAct.setTn("置顶改商品");
            UserLogManager.getInstance(activity.getActivity()).addOperateLog(activity.itemId, activity.getPageId(), 2, userLogAct);
            activity.fetchItem();
        }
    }
}
