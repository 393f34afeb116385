/*
 * Logs the category-selection tap and opens SelectShopCategoryActivity for a result under request
 * code 1014.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.modal.UserLogAct;

class SelectCategoryClickListener implements View.OnClickListener {

    /** 父容器 */
    final EditShopItemActivity activity;

    SelectCategoryClickListener(EditShopItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserLogAct pa = new UserLogAct();
        pa.setTid("");
        pa.setTn("选择分类");
        UserLogManager.getInstance(activity.getActivity()).addOperateLog(activity.itemId, activity.getPageId(), 2, pa);
        Intent intent = new Intent();
        intent.setClass(activity.getActivity(), SelectShopCategoryActivity.class);
        // The category comes back through the editor's result handling, so 1014 must match the
        // code checked there.
        activity.startActivityForResult(intent, 1014);
    }
}
