/*
 * Logs the submit tap, then saves the item only if the form passes validation.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.modal.UserLogAct;

class SubmitShopItemClickListener implements View.OnClickListener {

    /** 父容器 */
    final EditShopItemActivity activity;

    SubmitShopItemClickListener(EditShopItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserLogAct userLogAct = new UserLogAct();
        userLogAct.setTid("");
        userLogAct.setTn("提交商品信息");
        UserLogManager.getInstance(activity.getActivity()).addOperateLog(activity.itemId, activity.getPageId(), 2, userLogAct);
        // The log entry is written before validation, so failed submits are recorded too.
        // confirmSave runs only when validateForm returns true.
        if (activity.validateForm()) {
            activity.confirmSave();
        }
    }
}
