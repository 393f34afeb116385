/*
 * Starts payment once the buyer confirms, choosing WeChat, online or YlPay payment by the pay type
 * of the first order in the list.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.modal.Order;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;

import java.util.List;

class OrdersOfBuyerPayTypeAction implements DialogCallback{
    final OrdersOfBuyerActivity activity;
    final List orders;
    OrdersOfBuyerPayTypeAction(OrdersOfBuyerActivity activity, List orders){
        this.activity=activity;
        this.orders=orders;
    }

    @Override
    public void onConfirm() {
        // Only the first order's type is read, so orders must be non-empty and all of them go
        // through that one channel; any other type does nothing.
        if ("WxPay".equals(((Order) orders.get(0))
                .getPayType())){
            activity.payWithWeChat(orders);
        }else if ("Online".equals(((Order) orders.get(0))
                .getPayType())){
            activity.payOnline(orders);
        }else if("YlPay".equals(((Order) orders.get(0))
                .getPayType())){
            activity.payWithYlPay(orders);
        }
    }
}
