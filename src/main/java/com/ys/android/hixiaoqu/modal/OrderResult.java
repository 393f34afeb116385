/*
 * Pairs the outcome of an order request with the orders it returned. Neither is set at
 * construction, so either may be null.
 */
package com.ys.android.hixiaoqu.modal;

import java.util.List;

public class OrderResult {

	private OperateResult operateResult;
	private List<Order> orders;

	public OperateResult getOperateResult() {
		return operateResult;
	}

	public void setOperateResult(OperateResult operateResult) {
		this.operateResult = operateResult;
	}

	public List<Order> getOrders() {
		return orders;
	}

	public void setOrders(List<Order> orders) {
		this.orders = orders;
	}
}
