/*
 * Generic over the user type; a failure gets the OperateResult rather than a numeric error code.
 */
package com.ys.android.hixiaoqu.task.callback;

import com.ys.android.hixiaoqu.modal.OperateResult;

/**
 * 注册用户的回调。
 */
public interface UserCallback<T> {

	void onRegisterSuccess(T user);

	void onRegisterFailure(OperateResult result);
}
