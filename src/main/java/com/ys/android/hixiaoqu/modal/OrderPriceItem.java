package com.ys.android.hixiaoqu.modal;

/**
 * One item line of a shop's share of an order price (OrderPriceShop.detail). No field of it is read.
 */
public class OrderPriceItem {
}
