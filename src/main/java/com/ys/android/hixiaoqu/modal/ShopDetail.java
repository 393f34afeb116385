/*
 * Collects the values shown for one shop: id, name, description, category, address and phone,
 * coordinates, shop user id and mobile, hasIMAcct, a share URL, delivery terms, rating, comment
 * count, three lists, the visiting user and community, and a source marker. Each member is a plain
 * field with get/set and no validation or derived value. Most values are Strings, coordinates
 * included, while prices are Doubles and the rating an int.
 */
package com.ys.android.hixiaoqu.modal;

import com.ys.android.hixiaoqu.modal.baidu.BaiduPlace;

import java.util.ArrayList;
import java.util.List;

/**
 * Details of one shop: from the app server, or, when isBaiduData is true, a Baidu place held in bp.
 * deliveryCalRule is "Shop" or "Item", as in Shop. userId, communityId/Name and visitTime describe the
 * visit being logged.
 */
public class ShopDetail {

	private String shopId;
	private String shopName;
	private String desc;
	private String categoryId;
	private String categoryName;
	private String address;
	private String phoneNo;
	/**
	 * Coordinates are Strings here, unlike the Doubles in BaiduPlace.Location, so moving between
	 * the two needs Double.parseDouble and Double.toString; parsing null throws
	 * NullPointerException, and a blank or malformed value throws NumberFormatException.
	 */
	private String lat;
	private String lng;
	private String shopPhotoUrl;
	private String shopUserId;
	private String shopUserMobile;
	/**
	 * A String, not a boolean, so test it with equals on the exact text; nothing here limits its
	 * values.
	 */
	private String hasIMAcct;
	private String shareUrl;
	private String deliveryRange;
	private String dataSrc;
	private String communityId;
	private String communityName;
	private String userId;
	/**
	 * Starts as "Shop", so a detail whose rule is never set still reports "Shop";
	 * setDeliveryCalRule(null) removes even that.
	 */
	private String deliveryCalRule = "Shop";
	/**
	 * Primitive, so an unset rating reads 0 and cannot be told apart from a real zero.
	 */
	private int shopStar;
	/**
	 * Starts at 0, unlike the other boxed numbers here, so it reads 0 until set;
	 * setTotalComment(null) still makes it null, and unboxing that throws NullPointerException.
	 */
	private Integer totalComment = 0;
	/**
	 * Both prices have no initial value and read null until set; check them before arithmetic,
	 * since unboxing null throws NullPointerException.
	 */
	private Double freeDeliveryPrice;
	private Double deliveryPrice;
	/**
	 * The lists start empty, not null, so a detail with no comments or items can be iterated at
	 * once; a setter called with null undoes this.
	 */
	private List<CommentItem> recentComments = new ArrayList<CommentItem>();
	private List<ShopItem> recommItems = new ArrayList<ShopItem>();
	private List<GalleryItem> shopGallery = new ArrayList<GalleryItem>();
	private Long visitTime;
	private BaiduPlace bp;
	/**
	 * Starts false, so only an explicit setBaiduData(true) marks the detail as Baidu data.
	 */
	private boolean isBaiduData = false;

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

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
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

	public String getShopPhotoUrl() {
		return shopPhotoUrl;
	}

	public void setShopPhotoUrl(String shopPhotoUrl) {
		this.shopPhotoUrl = shopPhotoUrl;
	}

	public String getShopUserId() {
		return shopUserId;
	}

	public void setShopUserId(String shopUserId) {
		this.shopUserId = shopUserId;
	}

	public String getShopUserMobile() {
		return shopUserMobile;
	}

	public void setShopUserMobile(String shopUserMobile) {
		this.shopUserMobile = shopUserMobile;
	}

	public String getHasIMAcct() {
		return hasIMAcct;
	}

	public void setHasIMAcct(String hasIMAcct) {
		this.hasIMAcct = hasIMAcct;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getDeliveryRange() {
		return deliveryRange;
	}

	public void setDeliveryRange(String deliveryRange) {
		this.deliveryRange = deliveryRange;
	}

	public String getDataSrc() {
		return dataSrc;
	}

	public void setDataSrc(String dataSrc) {
		this.dataSrc = dataSrc;
	}

	public String getCommunityId() {
		return communityId;
	}

	public void setCommunityId(String communityId) {
		this.communityId = communityId;
	}

	public String getCommunityName() {
		return communityName;
	}

	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDeliveryCalRule() {
		return deliveryCalRule;
	}

	public void setDeliveryCalRule(String deliveryCalRule) {
		this.deliveryCalRule = deliveryCalRule;
	}

	public int getShopStar() {
		return shopStar;
	}

	public void setShopStar(int shopStar) {
		this.shopStar = shopStar;
	}

	public Integer getTotalComment() {
		return totalComment;
	}

	public void setTotalComment(Integer totalComment) {
		this.totalComment = totalComment;
	}

	public Double getFreeDeliveryPrice() {
		return freeDeliveryPrice;
	}

	public void setFreeDeliveryPrice(Double freeDeliveryPrice) {
		this.freeDeliveryPrice = freeDeliveryPrice;
	}

	public Double getDeliveryPrice() {
		return deliveryPrice;
	}

	public void setDeliveryPrice(Double deliveryPrice) {
		this.deliveryPrice = deliveryPrice;
	}

	public List<CommentItem> getRecentComments() {
		return recentComments;
	}

	public void setRecentComments(List<CommentItem> recentComments) {
		this.recentComments = recentComments;
	}

	public List<ShopItem> getRecommItems() {
		return recommItems;
	}

	public void setRecommItems(List<ShopItem> recommItems) {
		this.recommItems = recommItems;
	}

	/**
	 * shopGallery has no setter; this getter returns the live list, so callers fill it by adding
	 * to what it returns, and every change shows in this detail.
	 */
	public List<GalleryItem> getShopGallery() {
		return shopGallery;
	}

	public Long getVisitTime() {
		return visitTime;
	}

	public void setVisitTime(Long visitTime) {
		this.visitTime = visitTime;
	}

	public BaiduPlace getBp() {
		return bp;
	}

	public void setBp(BaiduPlace bp) {
		this.bp = bp;
	}

	public boolean isBaiduData() {
		return isBaiduData;
	}

	public void setBaiduData(boolean isBaiduData) {
		this.isBaiduData = isBaiduData;
	}
}
