/*
 * Callback whose implementers receive the submitted orders together with the payment string, or
 * receive the failure result.
 */
package com.ys.android.hixiaoqu.task.callback;

import com.ys.android.hixiaoqu.modal.OperateResult;

import java.util.List;

/**
 * 提交订单并取得支付宝支付串的回调。
 */
public interface AlipayResultCallback<T> {

	void onSuccess(List<T> orders, String payString);

	void onFailure(OperateResult result);
}
