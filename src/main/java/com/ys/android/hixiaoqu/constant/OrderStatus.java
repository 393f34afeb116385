package com.ys.android.hixiaoqu.constant;

/**
 * Status codes shared by the order and address screens.
 */
public class OrderStatus {

    /**
     * Result code of an address screen once the new address is saved.
     */
    public static final Integer ADDRESS_SAVED = 103;

}
