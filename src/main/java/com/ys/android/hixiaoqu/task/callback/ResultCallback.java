/*
 * Generic over the result type; AddAddressTask passes null as the OperateResult on its failure
 * path.
 */
package com.ys.android.hixiaoqu.task.callback;

import com.ys.android.hixiaoqu.modal.OperateResult;

/**
 * 任务结果回调：成功时返回结果，失败时返回错误码和服务器的错误信息（可为null）。
 */
public interface ResultCallback<T> {

	void onSuccess(T result);

	void onFailure(Integer errorCode, OperateResult result);
}
