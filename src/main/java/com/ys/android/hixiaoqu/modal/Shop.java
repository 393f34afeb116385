/*
 * Holds a shop record: identity, category, owner, address, coordinates, delivery pricing, photos
 * and sales counts, plus a BaiduPlace and a list of ShopItems. Several getters substitute
 * defaults. Null prices and a null total sell count read as 0, a blank name reads as "", and a
 * null hasIMAcct becomes "False" and is stored. shop2strings flattens 27 values into a String
 * array, and str2shop reads the same positions back, skipping comment count and distance. The
 * no-arg setShopId pushes the shop's id into every item, so call it after both shopId and items
 * are set.
 */
package com.ys.android.hixiaoqu.modal;

import com.ys.android.hixiaoqu.modal.baidu.BaiduPlace;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class Shop {

	private String shopId;
	private String shopName;
	/**
	 * A primitive int, so it defaults to 0, while the boxed counts further down default to null.
	 */
	private int shopStar;
	private String desc;
	private String categoryId;
	private String categoryName;
	private String subCategoryId;
	private String subCategoryName;
	private int commentNum;
	private String shopPhotoUrl;
	private String shopStatus;
	private String verifyMessage;
	private String shopUserId;
	private String shopUserName;
	private String shopUserMobile;
	private String shopAddress;
	private String mobileNo;
	private String lat;
	private String lng;
	private float distance;
	private String dataSrc;
	private String hasIMAcct;
	private Integer shopPhotoWidth;
	private Integer shopPhotoHeight;
	private Integer monthSellNum;
	private Integer allSellItemNum;
	
	/**
	 * Boxed and possibly null; the getters turn null into 0.
	 */
	private Double freeDeliveryPrice; //sellerInfo
	private Double deliveryPrice;//sellerInfo

	private String shopIdentPhotoUrl;
	private String businessLicencePhotoUrl;
	/**
	 * Defaults to "Shop" until overwritten, and str2shop restores it from its position in the
	 * array.
	 */
	private String deliveryCalRule = "Shop";
	private Long visitTime;
	private String status;
	private Integer favTimes;

	/**
	 * A yes/no value kept as text and defaulting to "False", like hasIMAcct.
	 */
	private String isCommentAllowed = "False";
	
	public String getDeliveryCalRule() {
		return deliveryCalRule;
	}

	public void setDeliveryCalRule(String deliveryCalRule) {
		this.deliveryCalRule = deliveryCalRule;
	}

	public String getIsCommentAllowed() {
		return isCommentAllowed;
	}

	public void setIsCommentAllowed(String isCommentAllowed) {
		this.isCommentAllowed = isCommentAllowed;
	}

	public Integer getMonthSellNum() {
		return monthSellNum;
	}

	public void setMonthSellNum(Integer monthSellNum) {
		this.monthSellNum = monthSellNum;
	}

	/**
	 * Defaults to false. No code here ties it to dataSrc or bp.
	 */
	private boolean isBaiduData = false;
	
	public Double getFreeDeliveryPrice() {
		// The ternary mixes int 0 with Double, so the result is unboxed to double and reboxed. A
		// null price therefore yields 0.0, which shop2strings writes as "0.0".
		return freeDeliveryPrice == null ? 0 : freeDeliveryPrice;
	}

	public void setFreeDeliveryPrice(Double freeDeliveryPrice) {
		this.freeDeliveryPrice = freeDeliveryPrice;
	}

	public Double getDeliveryPrice() {
		return deliveryPrice == null ? 0 : deliveryPrice;
	}

	public void setDeliveryPrice(Double deliveryPrice) {
		this.deliveryPrice = deliveryPrice;
	}

	public Integer getShopPhotoHeight() {
		return shopPhotoHeight;
	}

	public void setShopPhotoHeight(Integer shopPhotoHeight) {
		this.shopPhotoHeight = shopPhotoHeight;
	}

	public Integer getShopPhotoWidth() {
		return shopPhotoWidth;
	}

	public void setShopPhotoWidth(Integer shopPhotoWidth) {
		this.shopPhotoWidth = shopPhotoWidth;
	}

	/**
	 * bp and items start non-null, so their getters return an empty BaiduPlace and an empty list
	 * until the setters replace them.
	 */
	private BaiduPlace bp = new BaiduPlace();
	
	private List<ShopItem> items = new ArrayList<ShopItem>();
	
	/**
	 * Copies the current shopId into each item in the list. Items added later, or a shopId changed
	 * later, are not updated. With an empty list it does nothing.
	 */
	public void setShopId(){
		for(ShopItem item : items){
			item.setShopId(shopId);
		}
	}

	public List<ShopItem> getItems() {
		return items;
	}

	public void setItems(List<ShopItem> items) {
		this.items = items;
	}

	public String getHasIMAcct() {
		// Stores the default "False" back into the field, so later reads and the field agree.
		if(hasIMAcct == null){
			hasIMAcct = "False";
		}
		return hasIMAcct;
	}

	public void setHasIMAcct(String hasIMAcct) {
		this.hasIMAcct = hasIMAcct;
	}

	public String getDataSrc() {
		return dataSrc;
	}

	public void setDataSrc(String dataSrc) {
		this.dataSrc = dataSrc;
	}

	public boolean isBaiduData() {
		return isBaiduData;
	}

	public void setBaiduData(boolean isBaiduData) {
		this.isBaiduData = isBaiduData;
	}
	
	public BaiduPlace getBp() {
		return bp;
	}

	public void setBp(BaiduPlace bp) {
		this.bp = bp;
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
	
	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		// Any name that StringUtils.isBlank flags comes back as "", and shop2strings therefore
		// writes "" in position 1 for such names.
		return StringUtils.isBlank(shopName) ? "" : shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public int getShopStar() {
		return shopStar;
	}

	public void setShopStar(int shopStar) {
		this.shopStar = shopStar;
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

	public String getSubCategoryId() {
		return subCategoryId;
	}

	public void setSubCategoryId(String subCategoryId) {
		this.subCategoryId = subCategoryId;
	}

	public String getSubCategoryName() {
		return subCategoryName;
	}

	public void setSubCategoryName(String subCategoryName) {
		this.subCategoryName = subCategoryName;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public String getShopPhotoUrl() {
		return shopPhotoUrl;
	}

	public void setShopPhotoUrl(String shopPhotoUrl) {
		this.shopPhotoUrl = shopPhotoUrl;
	}

	public String getShopStatus() {
		return shopStatus;
	}

	public void setShopStatus(String shopStatus) {
		this.shopStatus = shopStatus;
	}

	public String getVerifyMessage() {
		return verifyMessage;
	}

	public void setVerifyMessage(String verifyMessage) {
		this.verifyMessage = verifyMessage;
	}

	public String getShopUserName() {
		return shopUserName;
	}

	public void setShopUserName(String shopUserName) {
		this.shopUserName = shopUserName;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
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

	public String getShopIdentPhotoUrl() {
		return shopIdentPhotoUrl;
	}

	public void setShopIdentPhotoUrl(String shopIdentPhotoUrl) {
		this.shopIdentPhotoUrl = shopIdentPhotoUrl;
	}

	public String getBusinessLicencePhotoUrl() {
		return businessLicencePhotoUrl;
	}

	public void setBusinessLicencePhotoUrl(String businessLicencePhotoUrl) {
		this.businessLicencePhotoUrl = businessLicencePhotoUrl;
	}

	public Long getVisitTime() {
		return visitTime;
	}

	public void setVisitTime(Long visitTime) {
		this.visitTime = visitTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Integer getFavTimes() {
		return favTimes;
	}

	public void setFavTimes(Integer favTimes) {
		this.favTimes = favTimes;
	}

	public Integer getAllSellItemNum() {
		// Null becomes 0, which lets shop2strings call toString without a null check.
		return allSellItemNum == null ? 0 : allSellItemNum;
	}

	public void setAllSellItemNum(Integer allSellItemNum) {
		this.allSellItemNum = allSellItemNum;
	}

	/**
	 * Returns null for a null shop. Otherwise the positions run as follows: 0 id, 1 name, 2 star,
	 * 3 desc, 4 to 7 category and subcategory id/name, 8 comment count, 9 photo URL, 10 distance,
	 * 11 status, 12 verify message, 13 owner name, 14 address, 15 owner id, 16 owner mobile, 17
	 * mobile, 18 lat, 19 lng, 20 free-delivery price, 21 delivery price, 22 and 23 photo URLs, 24
	 * calc rule, 25 status, 26 total sell count. For example, a shop with no prices set gives
	 * "0.0" at 20 and 21.
	 */
	public static String[] shop2strings(Shop shop){
		String[] result = null;
		if(shop != null){
			result = new String[] {shop.getShopId(), shop.getShopName(), shop.getShopStar() + "", shop.getDesc(), shop.getCategoryId(), shop.getCategoryName(), 
					shop.getSubCategoryId(), shop.getSubCategoryName(), shop.getCommentNum() + "", shop.getShopPhotoUrl(), shop.getDistance() + "",
					shop.getShopStatus(), shop.getVerifyMessage(), shop.getShopUserName(), shop.getShopAddress(), shop.getShopUserId(), 
					shop.getShopUserMobile(), shop.getMobileNo(), shop.getLat(), shop.getLng(), shop.getFreeDeliveryPrice().toString(),
					shop.getDeliveryPrice().toString(), shop.getShopIdentPhotoUrl(), shop.getBusinessLicencePhotoUrl(), shop.getDeliveryCalRule(),
					shop.getStatus(), shop.getAllSellItemNum().toString()
			};
		}
		return result;
	}
	
	/**
	 * Returns null for a null array. Each index read here must match shop2strings. Fields outside
	 * the array, such as items, bp, favTimes, visitTime and the photo sizes, keep their defaults.
	 */
	public static Shop str2shop(String[] s){
		Shop shop = null;
		if(s != null){
			shop = new Shop();
			int i = 0;
			shop.setShopId(s[i++]);
			shop.setShopName(s[i++]);
			// i is 2 at this point, so s[i] and s[2] are the same entry. A blank star leaves
			// shopStar at 0.
			if(!StringUtils.isBlank(s[i])){
				shop.setShopStar(Integer.parseInt(s[2]));
			}		
			i++;
			shop.setDesc(s[i++]);
			shop.setCategoryId(s[i++]);
			shop.setCategoryName(s[i++]);
			shop.setSubCategoryId(s[i++]);
			shop.setSubCategoryName(s[i++]);
			// Skips index 8, the comment count, so commentNum stays 0 on the rebuilt shop.
			i++;
			shop.setShopPhotoUrl(s[i++]);
			// Skips index 10, the distance, so distance stays 0.
			i++;
			shop.setShopStatus(s[i++]);
			shop.setVerifyMessage(s[i++]);
			shop.setShopUserName(s[i++]);
			shop.setShopAddress(s[i++]);
			shop.setShopUserId(s[i++]);
			shop.setShopUserMobile(s[i++]);
			shop.setMobileNo(s[i++]);
			shop.setLat(s[i++]);
			shop.setLng(s[i++]);
			// Double.parseDouble throws on null or non-numeric text. Arrays from shop2strings
			// always hold numbers here because the getters map null to 0.
			shop.setFreeDeliveryPrice(Double.parseDouble(s[i++]));
			shop.setDeliveryPrice(Double.parseDouble(s[i++]));
			shop.setShopIdentPhotoUrl(s[i++]);
			shop.setBusinessLicencePhotoUrl(s[i++]);
			shop.setDeliveryCalRule(s[i++]);
			shop.setStatus(s[i++]);
			// Index 26 is the last read, so any array shorter than 27 throws
			// ArrayIndexOutOfBoundsException. A null or non-numeric entry here makes
			// Integer.parseInt throw NumberFormatException.
			shop.setAllSellItemNum(Integer.parseInt(s[i++]));
		}
		return shop;
	}
	
}
