/*
 * Holds one order as the order screens show it: buyer, shop, delivery, express, refund and price
 * details, plus its list of ShopItem lines. Most members are plain accessors. Four methods turn
 * codes into display values: the status label and the status icon come from maps in AppConstants
 * keyed by orderStatusCode, the pay type is mapped to a Chinese label, and the refund text is the
 * stored wording.
 */
package com.ys.android.hixiaoqu.modal;

import android.app.Activity;
import android.content.Context;

import com.ys.android.hixiaoqu.constants.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * An order of one shop. orderStatusCode is one of AppConstants.ORDER_STATUS_*; payType is "Online",
 * "WxPay" or "YlPay". isSelected marks the order checked in the buyer list.
 */
public class Order {

	private String orderNo;
	/**
	 * The status as a String, held apart from orderStatusCode; only the int code drives the label
	 * and icon lookups below.
	 */
	private String orderStatus;
	private String createTime;
	private String payType;
	private String shopId;
	private String shopName;
	private String shopAddress;
	private String shopPhoneNo;
	private String buyerId;
	private String buyerName;
	private String buyerPhone;
	private String buyerUserAddress;
	private String hasUsedCoupon;
	private String expressCode;
	private String expressName;
	private String expressNumbers;
	private String refundStatus;
	private String refundStatusText;
	private String refundReason;
	private String refundReply;
	private String isRead;
	/**
	 * A primitive int, so it is 0 until set, and 0 is looked up in the AppConstants maps like any
	 * other code.
	 */
	private int orderStatusCode;
	/**
	 * Primitive, so it is 0 until setDeliveryType is called; this class gives no meaning to its
	 * values.
	 */
	private int deliveryType;
	/**
	 * A boxed Integer, unlike the int field of the same name in QueryOrderParam, so it can be null
	 * here.
	 */
	private Integer predictDays;
	/**
	 * Boxed Long, null until set.
	 */
	private Long mangeTime;
	/**
	 * These five prices are boxed Doubles that stay null until set. setTotalPrice takes a
	 * primitive double, so totalPrice cannot be set back to null through its setter, while the
	 * other four can.
	 */
	private Double totalPrice;
	private Double paidPrice;
	private Double deliveryPrice;
	private Double couponFaceValue;
	private Double couponPrice;
	/**
	 * Starts as an empty list, so getItems returns non-null until setItems is given null. setItems
	 * keeps the caller's list itself rather than a copy.
	 */
	private List<ShopItem> items = new ArrayList<ShopItem>();
	/**
	 * A boxed Boolean that starts false; a null passed to setIsSelected is stored as is.
	 */
	private Boolean isSelected = false;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}

	public String getShopPhoneNo() {
		return shopPhoneNo;
	}

	public void setShopPhoneNo(String shopPhoneNo) {
		this.shopPhoneNo = shopPhoneNo;
	}

	public String getBuyerId() {
		return buyerId;
	}

	public void setBuyerId(String buyerId) {
		this.buyerId = buyerId;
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

	public String getBuyerUserAddress() {
		return buyerUserAddress;
	}

	public void setBuyerUserAddress(String buyerUserAddress) {
		this.buyerUserAddress = buyerUserAddress;
	}

	public String getHasUsedCoupon() {
		return hasUsedCoupon;
	}

	public void setHasUsedCoupon(String hasUsedCoupon) {
		this.hasUsedCoupon = hasUsedCoupon;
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

	public String getRefundStatus() {
		return refundStatus;
	}

	public void setRefundStatus(String refundStatus) {
		this.refundStatus = refundStatus;
	}

	public String getRefundStatusText() {
		return refundStatusText;
	}

	public void setRefundStatusText(String refundStatusText) {
		this.refundStatusText = refundStatusText;
	}

	public String getRefundReason() {
		return refundReason;
	}

	public void setRefundReason(String refundReason) {
		this.refundReason = refundReason;
	}

	public String getRefundReply() {
		return refundReply;
	}

	public void setRefundReply(String refundReply) {
		this.refundReply = refundReply;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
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

	public Integer getPredictDays() {
		return predictDays;
	}

	public void setPredictDays(Integer predictDays) {
		this.predictDays = predictDays;
	}

	public Long getMangeTime() {
		return mangeTime;
	}

	public void setMangeTime(Long mangeTime) {
		this.mangeTime = mangeTime;
	}

	public Double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public Double getPaidPrice() {
		return paidPrice;
	}

	public void setPaidPrice(Double paidPrice) {
		this.paidPrice = paidPrice;
	}

	public Double getDeliveryPrice() {
		return deliveryPrice;
	}

	public void setDeliveryPrice(Double deliveryPrice) {
		this.deliveryPrice = deliveryPrice;
	}

	public Double getCouponFaceValue() {
		return couponFaceValue;
	}

	public void setCouponFaceValue(Double couponFaceValue) {
		this.couponFaceValue = couponFaceValue;
	}

	public Double getCouponPrice() {
		return couponPrice;
	}

	public void setCouponPrice(Double couponPrice) {
		this.couponPrice = couponPrice;
	}

	public List<ShopItem> getItems() {
		return items;
	}

	public void setItems(List<ShopItem> items) {
		this.items = items;
	}

	public Boolean getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(Boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * The status label from AppConstants.ORDER_STATUS_LABELS: index 0 as the buyer sees it, index 1
	 * as the seller does. An unknown status gives "".
	 */
	public String getOrderStatusText(boolean isBuyer) {
		// orderStatusCode is boxed to an Integer key for the lookup. Each array found must hold at
		// least two labels, or reading labels[1] for a seller throws.
		String[] labels = AppConstants.ORDER_STATUS_LABELS.get(orderStatusCode);
		if (labels == null) {
			return "";
		}
		return isBuyer ? labels[0] : labels[1];
	}

	/**
	 * The status icon from AppConstants.ORDER_STATUS_ICONS, or 0 for an unknown status.
	 */
	public int getOrderStatusImgId() {
		Integer imgId = AppConstants.ORDER_STATUS_ICONS.get(orderStatusCode);
		// A missing entry gives a null Integer, and returning it directly would throw on unboxing.
		// The fallback is 0, the Android value for no resource.
		return imgId != null ? imgId : 0;
	}

	public String getPayTypeText(Context context) {
		// Calling equals on the constant keeps a null payType from throwing: it matches no branch,
		// and null is returned.
		if (AppConstants.ONLINE_PAY_STATUS.equals(payType)) {
			return "在线支付";
		} else if (AppConstants.WX_PAY_METHOD.equals(payType)) {
			return "微信支付";
		} else if (AppConstants.YL_PAY_METHOD.equals(payType)) {
			return "银联支付";
		}
		// Any other pay type is returned unchanged, as its raw code.
		return payType;
	}

	/**
	 * The refund status as the server words it.
	 */
	public String getRefundStatusText(Activity activity) {
		// Gives the same stored value as the no-argument getRefundStatusText.
		return refundStatusText;
	}
}
