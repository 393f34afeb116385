package com.ys.android.hixiaoqu.modal;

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
	 * The statistics carry the status as its label already, the same for buyer and seller.
	 */
	public String getOrderStatusText(boolean isBuyer) {
		return orderStatus;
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
