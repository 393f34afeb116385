/*
 * Mutable bag of shop and item fields that is reused as a request for several queries, so a
 * field's meaning depends on the caller rather than on its name. Object fields default to null,
 * and the two int fields, quantity and weight, default to 0, which cannot be told apart from an
 * explicit zero. Setters store input unchecked and getters return it unchanged, and
 * ItemDetailRequest writes to some of these fields through its own named setters.
 */
package com.ys.android.hixiaoqu.shop;

/**
 * Request holder for the shop and item queries of ShopService and for the shop add/update requests.
 * The paging constructors take the page size (itemId) and the page number (itemName); the longer one
 * also the community id (itemSummary) and the distance (quantity).
 */
public class ItemDetail {

	/**
	 * For paging this holds the page size, not an item id, so it is a String such as "20" rather
	 * than a number.
	 */
	private String itemId;
	/**
	 * For paging this holds the page number as text, for example "1" for the first page.
	 */
	private String itemName;
	/**
	 * ItemDetailRequest.setCommunityId writes the community id here, and the four-argument
	 * constructor does the same.
	 */
	private String itemSummary;
	/**
	 * A primitive int, so it reads 0 when the two-argument or no-argument constructor is used, the
	 * same as an explicit zero distance.
	 */
	private int quantity;
	private String badge;
	private String barcode;
	/**
	 * ItemDetailRequest.setCityId stores the city id in this field.
	 */
	private String category;
	private String cover;
	private String deliveryCalRule;
	/**
	 * The delivery and free-delivery prices are boxed Doubles, so both stay null until set and
	 * must be null-checked before unboxing.
	 */
	private Double deliveryPrice;
	private String deliveryRange;
	private Double freeDeliveryPrice;
	/**
	 * Latitude and longitude are kept as separate Strings, while material below can hold a
	 * combined latLng string, depending on which setter the caller uses.
	 */
	private String lat;
	private String lng;
	/**
	 * ItemDetailRequest.setLatLng stores the combined latLng string here.
	 */
	private String material;
	private String mobileNo;
	private String needVerify;
	private String notice;
	private String origin;
	private String returnPolicy;
	private String saleNote;
	private String shopAddress;
	private String shopDesc;
	private String shopName;
	private String shopUserName;
	private String status;
	private String supplier;
	private String tabId;
	private String tag;
	private String tips;
	private String userId;
	private String warranty;
	/**
	 * A primitive that defaults to 0 when never set.
	 */
	private int weight;

	/**
	 * Leaves every object field null and both ints at 0, so the caller sets only what its request
	 * needs.
	 */
	public ItemDetail() {
	}

	/**
	 * Sets only the paging pair: new ItemDetail("20", "1") gives page size "20" and page "1",
	 * while itemSummary stays null and quantity stays 0.
	 */
	public ItemDetail(String itemId, String itemName) {
		this.itemId = itemId;
		this.itemName = itemName;
	}

	/**
	 * Adds the community and distance to the paging pair: new ItemDetail("10", "2", "c1", 500)
	 * sets itemId "10", itemName "2", itemSummary "c1" and quantity 500, leaving all other fields
	 * at their defaults.
	 */
	public ItemDetail(String itemId, String itemName, String itemSummary, int quantity) {
		this.itemId = itemId;
		this.itemName = itemName;
		this.itemSummary = itemSummary;
		this.quantity = quantity;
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

	public String getItemSummary() {
		return itemSummary;
	}

	public void setItemSummary(String itemSummary) {
		this.itemSummary = itemSummary;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getBadge() {
		return badge;
	}

	public void setBadge(String badge) {
		this.badge = badge;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getDeliveryCalRule() {
		return deliveryCalRule;
	}

	public void setDeliveryCalRule(String deliveryCalRule) {
		this.deliveryCalRule = deliveryCalRule;
	}

	public Double getDeliveryPrice() {
		return deliveryPrice;
	}

	public void setDeliveryPrice(Double deliveryPrice) {
		this.deliveryPrice = deliveryPrice;
	}

	public String getDeliveryRange() {
		return deliveryRange;
	}

	public void setDeliveryRange(String deliveryRange) {
		this.deliveryRange = deliveryRange;
	}

	public Double getFreeDeliveryPrice() {
		return freeDeliveryPrice;
	}

	public void setFreeDeliveryPrice(Double freeDeliveryPrice) {
		this.freeDeliveryPrice = freeDeliveryPrice;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getMaterial() {
		return material;
	}

	public void setMaterial(String material) {
		this.material = material;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getNeedVerify() {
		return needVerify;
	}

	public void setNeedVerify(String needVerify) {
		this.needVerify = needVerify;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getReturnPolicy() {
		return returnPolicy;
	}

	public void setReturnPolicy(String returnPolicy) {
		this.returnPolicy = returnPolicy;
	}

	public String getSaleNote() {
		return saleNote;
	}

	public void setSaleNote(String saleNote) {
		this.saleNote = saleNote;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}

	public String getShopDesc() {
		return shopDesc;
	}

	public void setShopDesc(String shopDesc) {
		this.shopDesc = shopDesc;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopUserName() {
		return shopUserName;
	}

	public void setShopUserName(String shopUserName) {
		this.shopUserName = shopUserName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSupplier() {
		return supplier;
	}

	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}

	public String getTabId() {
		return tabId;
	}

	public void setTabId(String tabId) {
		this.tabId = tabId;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getWarranty() {
		return warranty;
	}

	public void setWarranty(String warranty) {
		this.warranty = warranty;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}
}
