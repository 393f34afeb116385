/*
 * On a tap in the order detail screen, records a "contact by phone" operation log. It then asks
 * the activity to call the other party, or shows a not-ready toast while the order is still
 * loading.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class CallContactClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    CallContactClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The log is written before the order check, so taps made before the order has loaded are
        // also recorded.
        UserLogAct userLogAct = new UserLogAct();
        userLogAct.setTid("");
        userLogAct
                .setTn("通过拨打电话功能联系对方");
        UserLogManager.getInstance(activity.getThisActivity())
                .addOperateLog(activity.logUserId,
                        activity.getPageId(),
                        2,
                        userLogAct);

        // activity.order stays null until OrderLoadCallback.onSuccess sets it.
        if (null != activity.order) {
            activity.callSeller();
        } else {
            activity.showLongToast(ResourceUtils.getText(activity.getThisActivity(),
                    R.string.shop_not_init_finish));
        }
    }
}
