/*
 * Handles the payment answer for OrderDetailActivity. A non-blank ticket is passed to
 * UnionPayManager to start UnionPay on that activity. A failure shows the server's exception text
 * when there is one, and otherwise the pay-failed string.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.pay.UnionPayManager;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.Order;
import com.ys.android.hixiaoqu.task.callback.AlipayResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.List;

class YlPayCallback implements AlipayResultCallback<Order> {
    final OrderDetailActivity activity;

    YlPayCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<Order> list, String ticket) {
        // A blank ticket starts nothing and shows nothing. The order list is ignored, so only the
        // ticket decides what happens.
        if (!StringUtils.isBlank(ticket)) {
            UnionPayManager.getInstance(activity.getThisActivity())
                    .startUnionPay(ticket, activity.getThisActivity());
        }
    }

    @Override
    public void onFailure(OperateResult operateResult) {
        if (null != operateResult && operateResult.hasExpMsg()) {
            activity.showLongToast(operateResult.getExpText());
        } else {
            activity.showLongToast(ResourceUtils.getText(activity.getThisActivity(),
                    R.string.pay_failed));
        }
    }
}
