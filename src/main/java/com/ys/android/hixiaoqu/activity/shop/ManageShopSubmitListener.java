/*
 * Handles the submit button of ManageShopActivity. After logging the tap, it refuses a second
 * submit while uploading is set. When no recipient is set, it sends the user to the recipient
 * page. Otherwise it validates the form for the current mode and starts the image upload. The
 * uploading flag set here is cleared by the add, update and geocode callbacks when the chain ends.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class ManageShopSubmitListener implements View.OnClickListener {
    final ManageShopActivity activity;

    ManageShopSubmitListener(ManageShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserLogAct uLogAct = new UserLogAct();
        uLogAct.setTid("");
        uLogAct.setTn("提交新店");
        UserLogManager.getInstance(activity.getActivity()).addOperateLog(activity.shopId, activity.getPageState(), 2, uLogAct);

        // Blocks a double submit while an earlier chain is still running.
        if (activity.uploading) {
            activity.showLongToast(ResourceUtils.getText(activity.getActivity(), R.string.msg_dealing));
        } else {
            if (!activity.hasRecipient) {
                activity.showLongToast(ResourceUtils.getText(activity.getActivity(), R.string.setAccountAlert));
                //跳转到设置页面
                activity.openRecipientPage();
            } else {
                String address = activity.addressEdit.getText().toString();
                // Mode 100 validates with validateNewShop and mode 102 with validateShopInfo; in
                // any other mode a click does nothing past this point.
                if (activity.mode == 100) {
                    if (activity.validateNewShop()) {
                        // The address is read once from the field and handed to uploadImage with
                        // an empty second argument.
                        activity.uploadImage(address, "");
                        activity.progressEnabled = true;
                        activity.showLoadingDialogWithText(R.string.progress_submit_shop);
                        // The dialog and the flag are set only after validation passes, so a
                        // rejected form leaves the page idle.
                        activity.uploading = true;
                    }
                } else if (activity.mode == 102) {
                    if (activity.validateShopInfo()) {
                        activity.uploadImage(address, "");
                        activity.progressEnabled = true;
                        activity.showLoadingDialogWithText(R.string.progress_update_shop);
                        activity.uploading = true;
                    }
                }
            }
        }
    }
}
