/*
 * Logs the choose-ID-card-photo action for the shop, marks the next image as the identity photo,
 * and opens the image chooser.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.modal.UserLogAct;

class IdCardPhotoClickListener implements View.OnClickListener {

    /** 父容器 */
    final ManageShopActivity activity;

    IdCardPhotoClickListener(ManageShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserLogAct pa = new UserLogAct();
        pa.setTid("");
        pa.setTn("选择身份证照片");
        UserLogManager.getInstance(activity.getActivity()).addOperateLog(activity.shopId, activity.getPageState(), 2, pa);
        // isIdentPhoto must be set before the chooser opens, because the camera branch reads it to
        // pick the output file.
        activity.isIdentPhoto = true;
        activity.showImageChooser();
    }
}
