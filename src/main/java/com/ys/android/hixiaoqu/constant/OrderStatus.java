package com.ys.android.hixiaoqu.constant;

import com.ys.android.hixiaoqu.constants.AppConstants;

/**
 * Status codes shared by the order and address screens.
 */
public class OrderStatus {

    /**
     * Result code of an address screen once the new address is saved.
     */
    public static final Integer ADDRESS_SAVED = 103;

    /**
     * Order statuses by name, as the order statistics give them (OrderNumStatistic.getOrderStatus
     * is the code as text).
     */
    public static final Integer UN_PAY = AppConstants.ORDER_STATUS_UNPAID;

    public static final Integer TO_SEND_OUT = AppConstants.ORDER_STATUS_PAID;

    public static final Integer TO_RECEIVE = AppConstants.ORDER_STATUS_SHIPPED;

    /**
     * Refund statuses of an order, the refundStatus codes OrderDetailActivity reads: 200 is a
     * refund applied for; 205 and 210 follow it.
     */
    public static final Integer REFUND_APPLYING = 200;

    public static final Integer REFUND_PROCESSING = 205;

    public static final Integer REFUND_RETURNING = 210;
}
