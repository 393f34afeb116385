/*
 * Each method gets the row position, the clicked view and that order's status code, so one handler
 * can branch on the order's status.
 */
package com.ys.android.hixiaoqu.task.callback;

import android.view.View;

/**
 * 买家订单列表中各操作按钮的回调。
 */
public interface OrderItemActionListener {

	void onActionClick(int position, View view, int orderStatusCode);

	void onCancelClick(int position, View view, int orderStatusCode);

	void onBuyAgainClick(int position, View view, int orderStatusCode);
}
