/*
 * Handles the add-shop button on MyShopActivity. It logs the tap, then opens ManageShopActivity in
 * add mode, unless the shop list is still loading or the shop limit is reached; in those two cases
 * it only shows a toast.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class AddShopClickListener implements View.OnClickListener {
    final MyShopActivity activity;

    AddShopClickListener(MyShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The log entry has an empty target id and a fixed name. It is written before the checks,
        // so blocked taps are logged too.
        UserLogAct uLogAct = new UserLogAct();
        uLogAct.setTid("");
        uLogAct.setTn("添加商铺");
        UserLogManager.getInstance(activity.getActivity()).addOperateLog(
                activity.userToken,
                activity.getRequestCode(),
                2,
                uLogAct);

        // requested is true while the shop list request is in flight; MyShopListCallback sets it
        // back to false.
        if (activity.requested) {
            activity.showLongToast(ResourceUtils.getText(activity.getActivity(), R.string.my_shop_list_is_loading));
        } else {
            if (activity.isShopLimitReached()) {
                activity.showLongToast(ResourceUtils.getText(activity.getActivity(),R.string.alert_nomore_shop));
            } else {
                Intent intent = new Intent();
                intent.setClass(activity.getActivity(), ManageShopActivity.class);
                intent.putExtra("isAddShopAction", true);
                // The result comes back under request code 1000, the same code MyShopListCallback
                // uses when it opens this page on its own.
                activity.startActivityForResult(intent, 1000);
            }
        }
    }
}
