/*
 * Holds the order number, user id, amount and reason of a refund as plain strings, each set and
 * read through its own accessor pair.
 */
package com.ys.android.hixiaoqu.data.form;

/**
 * Refund request of an order, sent by OrderService.refundOrder.
 */
public class RefundParam {

	private String orderNo;
	private String userId;
	/**
	 * The amount stays a string; nothing here parses or checks its range, so the caller decides
	 * its format.
	 */
	private String amount;
	private String reason;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
