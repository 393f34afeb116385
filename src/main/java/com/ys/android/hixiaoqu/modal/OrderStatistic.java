/*
 * Totals for a set of orders: the order count, the summed price and the per-item lines.
 * setTotalPrice takes a primitive double, so totalPrice cannot be cleared to null through it,
 * while orderNum and items can.
 */
package com.ys.android.hixiaoqu.modal;

import java.util.List;

public class OrderStatistic {

	private Integer orderNum;
	private Double totalPrice;
	private List<OrderStatisticItem> items;

	public Integer getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(Integer orderNum) {
		this.orderNum = orderNum;
	}

	public Double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public List<OrderStatisticItem> getItems() {
		return items;
	}

	public void setItems(List<OrderStatisticItem> items) {
		this.items = items;
	}
}
