package com.ys.android.hixiaoqu.shop;

/**
 * Favourite request: orderNo is the user id, buyerName the favourite type ("Shop" or "Item"),
 * buyerPhone the favoured object id, refundReason the favourite id, totalPrice the data source,
 * trackingNo the Baidu flag ("True"/"False"), status the name; paid chooses adding over removing.
 */
public class ShopOrder {

	private String orderNo;
	private String buyerName;
	private String buyerPhone;
	private String refundReason;
	private String totalPrice;
	private String trackingNo;
	private String status;
	private boolean paid;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getBuyerName() {
		return buyerName;
	}

	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}

	public String getBuyerPhone() {
		return buyerPhone;
	}

	public void setBuyerPhone(String buyerPhone) {
		this.buyerPhone = buyerPhone;
	}

	public String getRefundReason() {
		return refundReason;
	}

	public void setRefundReason(String refundReason) {
		this.refundReason = refundReason;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getTrackingNo() {
		return trackingNo;
	}

	public void setTrackingNo(String trackingNo) {
		this.trackingNo = trackingNo;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public boolean isPaid() {
		return paid;
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}
}
