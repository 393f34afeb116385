/*
 * Routes the buttons of each buyer order row to the activity according to the row's order status.
 * Cancel acts only on unpaid orders and buy-again always asks for confirmation. The main action
 * button means confirm receipt for shipped orders, pay now for unpaid ones, and delete for
 * timed-out, buyer-cancelled, received or settled orders.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.task.callback.OrderItemActionListener;

class OrderItemButtonListener implements OrderItemActionListener {
    final OrdersOfBuyerActivity activity;

    OrderItemButtonListener(OrdersOfBuyerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelClick(int positionId, View view, int orderStatusCode) {
        // Cancel clicks on orders in any other status are ignored with no message.
        if (orderStatusCode == AppConstants.ORDER_STATUS_UNPAID) {
            activity.confirmCancelOrder(positionId);
        }
    }

    @Override
    public void onBuyAgainClick(int positionId, View view, int orderStatusCode) {
        activity.confirmBuyAgain(positionId);
    }

    @Override
    public void onActionClick(int positionId, View view, int orderStatusCode) {
        // A status matching none of these branches leaves the click with no effect.
        if (orderStatusCode == AppConstants.ORDER_STATUS_SHIPPED) {
            activity.confirmReceived(positionId);
        } else if (orderStatusCode == AppConstants.ORDER_STATUS_TIMEOUT_CANCELLED) {
            activity.confirmDeleteOrder(positionId);
        } else if (orderStatusCode == AppConstants.ORDER_STATUS_UNPAID) {
            //立即支付;
            activity.payOrderAt(positionId);
        } else if (orderStatusCode == AppConstants.ORDER_STATUS_BUYER_CANCELLED) {
            activity.confirmDeleteOrder(positionId);
        } else if (orderStatusCode == AppConstants.ORDER_STATUS_RECEIVED) {
            activity.confirmDeleteOrder(positionId);
        } else if (orderStatusCode == AppConstants.ORDER_STATUS_SETTLED) {
            activity.confirmDeleteOrder(positionId);
        }
    }
}
