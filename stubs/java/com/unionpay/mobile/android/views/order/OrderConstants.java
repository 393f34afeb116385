/*
 * Stand-in for the UnionPay payment plugin's OrderConstants: the colour style a payment session
 * (data.PayInfo) starts with.
 */
package com.unionpay.mobile.android.views.order;

public class OrderConstants {

	public static final int DEFAULT_STYLE = 0;
}
