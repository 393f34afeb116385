/*
 * Handles the answer to a UnionPay request from OrdersOfBuyerActivity. A non-blank API result
 * string starts UnionPay on that activity. A failure shows the server's exception text, or the
 * pay-failed string when there is none.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.Order;
import com.ys.android.hixiaoqu.pay.UnionPayManager;
import com.ys.android.hixiaoqu.task.callback.AlipayResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.List;

class OrdersOfBuyerYlPayCallback implements AlipayResultCallback<Order> {
    final OrdersOfBuyerActivity activity;
    OrdersOfBuyerYlPayCallback(OrdersOfBuyerActivity activity){
        this.activity=activity;
    }

    @Override
    public void onSuccess(List<Order> result, String apiResult) {
        // A blank string starts no payment and shows no message. The order list is never read.
        if (!StringUtils.isBlank(apiResult)) {
            UnionPayManager.getInstance(activity.getActivity())
                    .startUnionPay(apiResult, activity.getActivity());
        }
    }

    @Override
    public void onFailure(final OperateResult result) {
        if (result != null && result.hasExpMsg()) {
            activity.showLongToast(result.getExpText());
        } else {
            activity.showLongToast(ResourceUtils.getText(
                    activity.getActivity(), R.string.pay_failed));
        }

    }
}
