/*
 * Count of orders for one status. The constructor's int count is boxed into an Integer, so
 * getCount is non-null until setCount(null) is called.
 */
package com.ys.android.hixiaoqu.modal;

public class OrderNumStatistic {

	private String orderStatus;
	private Integer count;

	public OrderNumStatistic(String orderStatus, int count) {
		this.orderStatus = orderStatus;
		this.count = count;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}
}
