/*
 * Holds the parameters of an order request: a user id and role, order ids, an order status, a time
 * period and paging. All are plain Strings or a String array, with no checks.
 */
package com.ys.android.hixiaoqu.net.order;

/**
 * Order request of ShopService: the order statistics query and the processing of orders.
 */
public class OrderRequest {

	private String userId;
	private String role;
	/**
	 * Null when no ids are set; the getter returns the array itself, so writes to it show in this
	 * request.
	 */
	private String[] orderIds;
	private String orderStatus;
	private String timePeriod;
	/**
	 * pageNo and pageSize are Strings, so callers format the numbers themselves, and nothing here
	 * checks that they are numeric or positive.
	 */
	private String pageNo;
	private String pageSize;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String[] getOrderIds() {
		return orderIds;
	}

	public void setOrderIds(String[] orderIds) {
		this.orderIds = orderIds;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getTimePeriod() {
		return timePeriod;
	}

	public void setTimePeriod(String timePeriod) {
		this.timePeriod = timePeriod;
	}

	public String getPageNo() {
		return pageNo;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
}
