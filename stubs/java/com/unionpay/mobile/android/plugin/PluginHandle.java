/*
 * Stand-in for the UnionPay payment plugin's PluginHandle, which each payment session
 * (data.PayInfo) makes; no member of it is used.
 */
package com.unionpay.mobile.android.plugin;

public class PluginHandle {
}
