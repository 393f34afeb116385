package com.ys.android.hixiaoqu.shop;

/**
 * Shop item request: the item fields saved by the item editor, and the ids of the item that is
 * loaded, shelved or unshelved.
 */
public class ShopInfo {

	private boolean addAction;
	private String userId;
	private String shopId;
	private String itemId;
	private String itemName;
	private String itemDesc;
	private String itemShortDesc;
	private Integer leftNum;
	private String oldPrice;
	private String price;
	private Integer freeDeliveryNum;
	private Double deliveryPrice;
	private String preseTech;
	private String[] tags;
	private String status;
	private String isRecomm;
	private String unitCode;
	private String itemCategoryId;
	private String deliveryCityRange;
	private Boolean changed;
	private String address;
	private String name;
	private String phone;

	public boolean isAddAction() {
		return addAction;
	}

	public void setAddAction(boolean addAction) {
		this.addAction = addAction;
	}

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

	public String getItemDesc() {
		return itemDesc;
	}

	public void setItemDesc(String itemDesc) {
		this.itemDesc = itemDesc;
	}

	public String getItemShortDesc() {
		return itemShortDesc;
	}

	public void setItemShortDesc(String itemShortDesc) {
		this.itemShortDesc = itemShortDesc;
	}

	public Integer getLeftNum() {
		return leftNum;
	}

	public void setLeftNum(Integer leftNum) {
		this.leftNum = leftNum;
	}

	public String getOldPrice() {
		return oldPrice;
	}

	public void setOldPrice(String oldPrice) {
		this.oldPrice = oldPrice;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public Integer getFreeDeliveryNum() {
		return freeDeliveryNum;
	}

	public void setFreeDeliveryNum(Integer freeDeliveryNum) {
		this.freeDeliveryNum = freeDeliveryNum;
	}

	public Double getDeliveryPrice() {
		return deliveryPrice;
	}

	public void setDeliveryPrice(Double deliveryPrice) {
		this.deliveryPrice = deliveryPrice;
	}

	public String getPreseTech() {
		return preseTech;
	}

	public void setPreseTech(String preseTech) {
		this.preseTech = preseTech;
	}

	public String[] getTags() {
		return tags;
	}

	public void setTags(String[] tags) {
		this.tags = tags;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIsRecomm() {
		return isRecomm;
	}

	public void setIsRecomm(String isRecomm) {
		this.isRecomm = isRecomm;
	}

	public String getUnitCode() {
		return unitCode;
	}

	public void setUnitCode(String unitCode) {
		this.unitCode = unitCode;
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

	public Boolean getChanged() {
		return changed;
	}

	public void setChanged(Boolean changed) {
		this.changed = changed;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
