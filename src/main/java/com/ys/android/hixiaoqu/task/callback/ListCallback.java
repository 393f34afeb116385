/*
 * Generic over the element type; a failure carries only an Integer code.
 */
package com.ys.android.hixiaoqu.task.callback;

import java.util.List;

/**
 * 列表加载回调：成功时返回列表，失败时返回错误码。
 */
public interface ListCallback<T> {

	void onSuccess(List<T> result);

	void onFailure(Integer errorCode);
}
