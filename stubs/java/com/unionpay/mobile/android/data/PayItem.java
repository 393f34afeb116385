/*
 * Stand-in for the UnionPay payment plugin's PayItem: an entry of a payment session's lists
 * (data.PayInfo.items, payItems); no member of it is used.
 */
package com.unionpay.mobile.android.data;

public class PayItem {
}
