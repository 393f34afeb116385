/*
 * Generic over the order type; success gets the list of orders and failure gets an OperateResult.
 */
package com.ys.android.hixiaoqu.task.callback;

import com.ys.android.hixiaoqu.modal.OperateResult;

import java.util.List;

/**
 * 提交订单的回调。
 */
public interface OrderResultCallback<T> {

	void onSuccess(List<T> orders);

	void onFailure(OperateResult result);
}
