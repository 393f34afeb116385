/*
 * Mirrors the Alipay callback, except that success carries a WxPayPackage instead of a payment
 * string; failure still gets an OperateResult.
 */
package com.ys.android.hixiaoqu.task.callback;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.WxPayPackage;

import java.util.List;

/**
 * 提交订单并取得微信支付参数的回调。
 */
public interface WxPayResultCallback<T> {

	void onSuccess(List<T> orders, WxPayPackage wxPayPackage);

	void onFailure(OperateResult result);
}
