/*
 * One line of an order statistic: item name, status, quantity, price and time. The status is kept
 * as a String and is turned into a role label on demand.
 */
package com.ys.android.hixiaoqu.modal;

import com.ys.android.hixiaoqu.constants.AppConstants;

public class OrderStatisticItem {

	private String itemName;
	private String orderStatus;
	private Integer num;
	private Double price;
	private Long createTime;

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	/**
	 * The label of the status code (AppConstants.ORDER_STATUS_LABELS) for the role, or "" for an unknown status.
	 */
	public String getOrderStatusText(boolean isBuyer) {
		// Only a status made wholly of digits is parsed, so null or text such as "Paid" yields
		// null labels instead of a NumberFormatException; for "3" the key is Integer 3. A digit
		// string too large for an int would still throw.
		String[] labels = orderStatus == null || !orderStatus.matches("\\d+") ? null
				: AppConstants.ORDER_STATUS_LABELS.get(Integer.valueOf(orderStatus));
		if (labels == null) {
			return "";
		}
		return isBuyer ? labels[0] : labels[1];
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
}
