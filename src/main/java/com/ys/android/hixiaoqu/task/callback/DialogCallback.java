/*
 * Single-method interface, so an anonymous class or a lambda can implement it.
 */
package com.ys.android.hixiaoqu.task.callback;

/**
 * 对话框确认按钮的回调。
 */
public interface DialogCallback {

	void onConfirm();
}
