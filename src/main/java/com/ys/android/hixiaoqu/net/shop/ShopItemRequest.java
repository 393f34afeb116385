/*
 * Mutable holder of one shop item's fields for the item requests. It does no checks or conversion,
 * so each getter returns exactly what was last set or the default: null for every object field and
 * false for addAction. Prices and several flags are kept as text while counts and the delivery
 * price are boxed numbers, so a caller fills each in the type shown.
 */
package com.ys.android.hixiaoqu.net.shop;

/**
 * Shop item request of ShopService: add, update, shelve and unshelve an item. addAction tells
 * ShopItemSaveTask to add rather than update; the item editor's tags are not sent.
 */
public class ShopItemRequest {

	private String userId;
	private String shopId;
	private String itemId;
	private String itemName;
	private String itemShortDesc;
	private String itemDesc;
	/**
	 * This is a boxed Integer, so null means the count was never set, which is different from an
	 * explicit 0.
	 */
	private Integer num;
	/**
	 * Current and old price are Strings, so any number format or rounding is left to the caller;
	 * for example "9.90" is kept as typed.
	 */
	private String price;
	private String oldPrice;
	private String status;
	private String unitCode;
	/**
	 * Boxed like num, so an unset free-delivery count reads as null rather than 0.
	 */
	private Integer itemFreeDeliveryNum;
	/**
	 * A boxed Double that stays null until set, so code that unboxes it must check for null first.
	 */
	private Double itemDeliveryPrice;
	private String itemCategoryId;
	private String deliveryCityRange;
	private String preseTech;
	private String isRecomm;
	private String needVerify;
	/**
	 * A primitive that defaults to false, so a request built without setAddAction is treated as an
	 * update.
	 */
	private boolean addAction;
	/**
	 * The array is kept by reference, so changes the caller makes to it after setTags also show
	 * through getTags.
	 */
	private String[] tags;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemShortDesc() {
		return itemShortDesc;
	}

	public void setItemShortDesc(String itemShortDesc) {
		this.itemShortDesc = itemShortDesc;
	}

	public String getItemDesc() {
		return itemDesc;
	}

	public void setItemDesc(String itemDesc) {
		this.itemDesc = itemDesc;
	}

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOldPrice() {
		return oldPrice;
	}

	public void setOldPrice(String oldPrice) {
		this.oldPrice = oldPrice;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUnitCode() {
		return unitCode;
	}

	public void setUnitCode(String unitCode) {
		this.unitCode = unitCode;
	}

	public Integer getItemFreeDeliveryNum() {
		return itemFreeDeliveryNum;
	}

	public void setItemFreeDeliveryNum(Integer itemFreeDeliveryNum) {
		this.itemFreeDeliveryNum = itemFreeDeliveryNum;
	}

	public Double getItemDeliveryPrice() {
		return itemDeliveryPrice;
	}

	public void setItemDeliveryPrice(Double itemDeliveryPrice) {
		this.itemDeliveryPrice = itemDeliveryPrice;
	}

	public String getItemCategoryId() {
		return itemCategoryId;
	}

	public void setItemCategoryId(String itemCategoryId) {
		this.itemCategoryId = itemCategoryId;
	}

	public String getDeliveryCityRange() {
		return deliveryCityRange;
	}

	public void setDeliveryCityRange(String deliveryCityRange) {
		this.deliveryCityRange = deliveryCityRange;
	}

	public String getPreseTech() {
		return preseTech;
	}

	public void setPreseTech(String preseTech) {
		this.preseTech = preseTech;
	}

	public String getIsRecomm() {
		return isRecomm;
	}

	public void setIsRecomm(String isRecomm) {
		this.isRecomm = isRecomm;
	}

	public String getNeedVerify() {
		return needVerify;
	}

	public void setNeedVerify(String needVerify) {
		this.needVerify = needVerify;
	}

	public boolean isAddAction() {
		return addAction;
	}

	public void setAddAction(boolean addAction) {
		this.addAction = addAction;
	}

	public String[] getTags() {
		return tags;
	}

	public void setTags(String[] tags) {
		this.tags = tags;
	}
}
