/*
 * Carries the filters and paging values of an order query, plus express details, as plain fields
 * with accessors. pn and ps are kept as Strings, so no number check happens here, and the three
 * int fields default to 0 when they are not set.
 */
package com.ys.android.hixiaoqu.modal;

/**
 * orderStatusCode 0 queries every status. orderType is the role, "Buyer" or "Seller".
 */
public class QueryOrderParam {

	/**
	 * The String fields stay null until their setters are called.
	 */
	private String orderId;
	private String userId;
	private String orderType;
	private String pn;
	private String ps;
	private String timePeriod;
	private String readStatus;
	/**
	 * The three express fields are stored as given, with no check of the code against the name.
	 */
	private String expressCode;
	private String expressName;
	private String expressNumbers;
	/**
	 * An instance that never calls setOrderStatusCode therefore asks for every status.
	 */
	private int orderStatusCode;
	/**
	 * A primitive int, so an unset value cannot be told apart from one set explicitly to 0.
	 */
	private int deliveryType;
	/**
	 * Also a primitive int here, while Order keeps predictDays as a nullable Integer.
	 */
	private int predictDays;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getPn() {
		return pn;
	}

	public void setPn(String pn) {
		this.pn = pn;
	}

	public String getPs() {
		return ps;
	}

	public void setPs(String ps) {
		this.ps = ps;
	}

	public String getTimePeriod() {
		return timePeriod;
	}

	public void setTimePeriod(String timePeriod) {
		this.timePeriod = timePeriod;
	}

	public String getReadStatus() {
		return readStatus;
	}

	public void setReadStatus(String readStatus) {
		this.readStatus = readStatus;
	}

	public String getExpressCode() {
		return expressCode;
	}

	public void setExpressCode(String expressCode) {
		this.expressCode = expressCode;
	}

	public String getExpressName() {
		return expressName;
	}

	public void setExpressName(String expressName) {
		this.expressName = expressName;
	}

	public String getExpressNumbers() {
		return expressNumbers;
	}

	public void setExpressNumbers(String expressNumbers) {
		this.expressNumbers = expressNumbers;
	}

	public int getOrderStatusCode() {
		return orderStatusCode;
	}

	public void setOrderStatusCode(int orderStatusCode) {
		this.orderStatusCode = orderStatusCode;
	}

	public int getDeliveryType() {
		return deliveryType;
	}

	public void setDeliveryType(int deliveryType) {
		this.deliveryType = deliveryType;
	}

	public int getPredictDays() {
		return predictDays;
	}

	public void setPredictDays(int predictDays) {
		this.predictDays = predictDays;
	}
}
