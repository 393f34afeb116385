/*
 * On a click, asks the user to confirm a refund in a dialog. Confirming runs the activity's
 * submitRefund through a RefundConfirmCallback that holds this listener.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class RefundClickListener implements View.OnClickListener {

    final RefundActivity activity;

    RefundClickListener(RefundActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        RefundConfirmCallback confirmCallback = new RefundConfirmCallback(this);
        String title = ResourceUtils.getText(activity.thisActivity(), R.string.confirm_refund_title);
        String message = ResourceUtils.getText(activity.thisActivity(), R.string.confirm_refund_message);
        // Only a confirm callback is supplied; the last argument is passed as null.
        DialogUtil.showEffectDialog(activity.thisActivity(), title, message, false, confirmCallback, null);
    }
}
