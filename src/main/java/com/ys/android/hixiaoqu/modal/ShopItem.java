/*
 * Holds one shop item's listing, shop, delivery and comment data for the app's screens, mostly as
 * plain getters and setters over private fields. Several numeric getters swap an unset value for
 * zero, so callers can use prices and counts without a null check. Two methods turn the gallery
 * list into parallel arrays of photo URLs and photo IDs. isDifferentWith compares a fixed set of
 * text fields to decide whether two copies of an item differ.
 */
package com.ys.android.hixiaoqu.modal;

import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * ShoppingCartItem extends this class and changes the protected num field directly, so num's type
 * and visibility must stay as they are.
 */
public class ShopItem {
	
	private String bannerPhotoUrl;
	private String preseTech;
	
	/**
	 * Both image sizes stay null until their setters run, and their getters pass that null
	 * through, so unboxing an unset size throws a NullPointerException.
	 */
	private Double imgHeight;
	private Double imgWidth;
	
	private String itemCategoryId;
	private String itemCategoryName;
	
	/**
	 * Stored exactly as given, with no check against the two rules named here.
	 */
	private String deliveryCalRule = "Shop"; // Delivery price calculation rule: shop or item
	/**
	 * ShoppingCartItem.getDeliveryPriceOfItem charges nothing once the cart count reaches this
	 * number, so the default of 0 makes every cart count free of delivery.
	 */
	private Integer itemFreeDeliveryNum = 0;
	/**
	 * Returned as is by its getter, so a setter call with null would make
	 * ShoppingCartItem.getDeliveryPriceOfItem throw on floatValue.
	 */
	private Double itemDeliveryPrice = 0.0;
	/**
	 * Left null until set, and getFreeDeliveryPrice reports null as 0.00.
	 */
	private Double freeDeliveryPrice;   	// 包邮价格下限
	/**
	 * Also left null until set, and getDeliveryPrice reports null as 0.0.
	 */
	private Double deliveryPrice;   	// 配送价格
	private String deliveryRange = ""; // 配送范围
	/**
	 * Starts at 0, but setTotalComment accepts null, which is why its getter guards for null.
	 */
	private Integer totalComment = 0;
	/**
	 * Starts as an empty list, but the setter stores whatever list it is given, null included.
	 */
	private List<CommentItem> recentComments = new ArrayList<CommentItem>();
	private String hasIMAcct = ""; // Has IM account or not
	private String shopUserId = ""; // 商家聊天Id

	private boolean isHolder;
	/**
	 * A text flag, not a boolean, that starts as "False".
	 */
	private String isCommentAllowed  = "False";
	
	private Integer monthSellNum;
	private Float oldPrice;   	// 原价
	private Integer photoNum = 0; 	// 额外的图片数量
	/**
	 * Starts empty, but setItemGallery can store null, which both gallery array methods check for.
	 */
	private List<GalleryItem> itemGallery = new ArrayList<GalleryItem>();
	
	private String status; 	//  活动状态
	private String unitCode;		// 商品单位
	/**
	 * Starts at 0, unlike monthSellNum, which stays null until set.
	 */
	private Integer leftNum = 0;
	private String itemId;   		// 商品ID
	private String itemName; 	// 默认产品名称(商品名称)
	private String itemDesc; 	// 商品描述
	private String itemShortDesc;
	private String itemPhotoUrl; 	// 商品封面图片Url
	private String shopId;   		// 商家ID
	private String shopName; 	// 商家名字
	private Integer shopStar;   	// 商家星评
	private Float distance; 	// 距离
	private Float price;   	// 价格
	
	private Integer commentNum = 0;
	private String itemCoverPhotoUrl;
	private Integer itemPhotoNum = 0;
	/**
	 * A new item starts at a star rating of 5.
	 */
	private Integer itemStar = 5;
	private String shopPhone = "";
	
	private String categoryId;
	private String categoryName;
	
	private String subCategoryId;
	private String subCategoryName;
	private String address  = "";
	private String deliveryCityRange;
	private String deliveryCityRangeText;
	
	private String isSend;
	/**
	 * Protected so the cart subclass can step it up and down. It starts null, so it must be set
	 * before those steps run.
	 */
	protected Integer num;  	// 商品数量
	private String isRecomm;  	// 是否推荐
	
	private String shareUrl;
	
	private String shopDesc = "";   		// 店铺描述
	private String shopAddress = "";   		// 店铺地址
	private Integer favTimes = 0;   		// 关注人数
	private String shopUrl;
	private String shopPhotoUrl;
	private String shopOwnerName;
	private String shopOwnerPhone;
	
	private String verifyStatus;
	private String hasCommented;
	private Long time;

	// Getters & Setters
	
	public String getBannerPhotoUrl() {
		return bannerPhotoUrl;
	}

	public void setBannerPhotoUrl(String bannerPhotoUrl) {
		this.bannerPhotoUrl = bannerPhotoUrl;
	}

	public String getPreseTech() {
		return preseTech;
	}

	public void setPreseTech(String preseTech) {
		this.preseTech = preseTech;
	}

	public Double getImgHeight() {
		return imgHeight;
	}

	/**
	 * Takes a primitive, so once called the field holds a boxed, non-null value.
	 */
	public void setImgHeight(double imgHeight) {
		this.imgHeight = imgHeight;
	}

	public Double getImgWidth() {
		return imgWidth;
	}

	public void setImgWidth(double imgWidth) {
		this.imgWidth = imgWidth;
	}

	public String getItemCategoryId() {
		return itemCategoryId;
	}

	public void setItemCategoryId(String itemCategoryId) {
		this.itemCategoryId = itemCategoryId;
	}

	public String getItemCategoryName() {
		return itemCategoryName;
	}

	public void setItemCategoryName(String itemCategoryName) {
		this.itemCategoryName = itemCategoryName;
	}

	public String getDeliveryCalRule() {
		return deliveryCalRule;
	}

	public void setDeliveryCalRule(String deliveryCalRule) {
		this.deliveryCalRule = deliveryCalRule;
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

	public Double getFreeDeliveryPrice() {
		// An unset lower bound for free delivery comes back as 0.00.
		return freeDeliveryPrice==null ? 0.00 : freeDeliveryPrice;
	}

	public void setFreeDeliveryPrice(Double freeDeliveryPrice) {
		this.freeDeliveryPrice = freeDeliveryPrice;
	}

	public Double getDeliveryPrice() {
		// The int 0 is widened to a double here, so an unset price comes back as 0.0, never null.
		return this.deliveryPrice == null ? 0 :this.deliveryPrice;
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

	public Integer getTotalComment() {
		// Covers a null stored by setTotalComment, even though the field itself starts at 0.
		return totalComment == null ? 0 : totalComment;
	}

	public void setTotalComment(Integer totalComment) {
		this.totalComment = totalComment;
	}

	public List<CommentItem> getRecentComments() {
		return recentComments;
	}

	public void setRecentComments(List<CommentItem> recentComments) {
		this.recentComments = recentComments;
	}

	public String getHasIMAcct() {
		return hasIMAcct;
	}

	public void setHasIMAcct(String hasIMAcct) {
		this.hasIMAcct = hasIMAcct;
	}

	public String getShopUserId() {
		return shopUserId;
	}

	public void setShopUserId(String shopUserId) {
		this.shopUserId = shopUserId;
	}

	public boolean isHolder() {
		return isHolder;
	}

	public void setHolder(boolean isHolder) {
		this.isHolder = isHolder;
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

	public Float getOldPrice() {
		// The int 0 is widened to a float, so an unset original price comes back as 0.0f.
		return oldPrice == null ? 0 : oldPrice;
	}

	public void setOldPrice(Float oldPrice) {
		this.oldPrice = oldPrice;
	}

	public Integer getPhotoNum() {
		return photoNum;
	}

	public void setPhotoNum(Integer photoNum) {
		this.photoNum = photoNum;
	}

	public List<GalleryItem> getItemGallery() {
		return itemGallery;
	}

	public void setItemGallery(List<GalleryItem> itemGallery) {
		this.itemGallery = itemGallery;
	}
	
	/**
	 * Returns the gallery photo URLs in list order. Index i here matches index i of
	 * getItemGalleryPhotoIds.
	 */
	public String[] getItemGalleryUrls() {
		String[] uriList;
        // A null gallery gives an empty array rather than null, so callers can loop over the
        // result directly.
        if (itemGallery == null)
            uriList = new String[0];
        else {
            // The array is sized once from the list and filled one entry per gallery item, so a
            // gallery of three items gives three URLs.
            uriList = new String[itemGallery.size()];
            for (int i = 0; i < itemGallery.size(); i++) {
                uriList[i] = itemGallery.get(i).getPhotoUrl();
            }
        }
        return uriList;
	}
	
	/**
	 * Get Item gallery photoIds
	 */
	public String[] getItemGalleryPhotoIds() {
		String[] photoIds;
        // Same null handling and ordering as getItemGalleryUrls, so the two arrays stay parallel.
        if (itemGallery == null)
        	photoIds = new String[0];
        else {
        	photoIds = new String[itemGallery.size()];
            for (int i = 0; i < itemGallery.size(); i++) {
            	photoIds[i] = itemGallery.get(i).getPhotoId();
            }
        }
        return photoIds;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUnitCode() {
		return this.unitCode;
	}

	public void setUnitCode(String unitCode) {
		this.unitCode = unitCode;
	}

	public Integer getLeftNum() {
		return leftNum;
	}

	public void setLeftNum(Integer leftNum) {
		this.leftNum = leftNum;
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

	public String getItemPhotoUrl() {
		return itemPhotoUrl;
	}

	public void setItemPhotoUrl(String itemPhotoUrl) {
		this.itemPhotoUrl = itemPhotoUrl;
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

	public Integer getShopStar() {
		return shopStar;
	}

	public void setShopStar(Integer shopStar) {
		this.shopStar = shopStar;
	}

	public Float getDistance() {
		return distance;
	}

	public void setDistance(Float distance) {
		this.distance = distance;
	}

	public Float getPrice() {
		// Never returns null. An unset price comes back as 0.0f.
		return price == null ? 0 : price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

	public Integer getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(Integer commentNum) {
		this.commentNum = commentNum;
	}

	public String getItemCoverPhotoUrl() {
		return itemCoverPhotoUrl;
	}

	public void setItemCoverPhotoUrl(String itemCoverPhotoUrl) {
		this.itemCoverPhotoUrl = itemCoverPhotoUrl;
	}

	public Integer getItemPhotoNum() {
		return itemPhotoNum;
	}

	public void setItemPhotoNum(Integer itemPhotoNum) {
		this.itemPhotoNum = itemPhotoNum;
	}

	public Integer getItemStar() {
		return itemStar;
	}

	public void setItemStar(Integer itemStar) {
		this.itemStar = itemStar;
	}

	public String getShopPhone() {
		return shopPhone;
	}

	public void setShopPhone(String shopPhone) {
		this.shopPhone = shopPhone;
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

	public String getIsSend() {
		return isSend;
	}

	public void setIsSend(String isSend) {
		this.isSend = isSend;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	public String getItemShortDesc() {
		return itemShortDesc;
	}

	public void setItemShortDesc(String itemShortDesc) {
		this.itemShortDesc = itemShortDesc;
	}

	public String getDeliveryCityRange() {
		return deliveryCityRange;
	}

	public void setDeliveryCityRange(String deliveryCityRange) {
		this.deliveryCityRange = deliveryCityRange;
	}

	public String getDeliveryCityRangeText() {
		return deliveryCityRangeText;
	}

	public void setDeliveryCityRangeText(String deliveryCityRangeText) {
		this.deliveryCityRangeText = deliveryCityRangeText;
	}

	public String getIsRecomm() {
		return isRecomm;
	}

	public void setIsRecomm(String isRecomm) {
		this.isRecomm = isRecomm;
	}

	public String getShopDesc() {
		return shopDesc;
	}

	public void setShopDesc(String shopDesc) {
		this.shopDesc = shopDesc;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShopUrl() {
		return shopUrl;
	}

	public void setShopUrl(String shopUrl) {
		this.shopUrl = shopUrl;
	}

	public String getShopPhotoUrl() {
		return shopPhotoUrl;
	}

	public void setShopPhotoUrl(String shopPhotoUrl) {
		this.shopPhotoUrl = shopPhotoUrl;
	}

	public String getShopOwnerName() {
		return shopOwnerName;
	}

	public void setShopOwnerName(String shopOwnerName) {
		this.shopOwnerName = shopOwnerName;
	}

	public String getShopOwnerPhone() {
		return shopOwnerPhone;
	}

	public void setShopOwnerPhone(String shopOwnerPhone) {
		this.shopOwnerPhone = shopOwnerPhone;
	}

	public Integer getFavTimes() {
		return favTimes;
	}

	public void setFavTimes(Integer favTimes) {
		this.favTimes = favTimes;
	}

	public String getVerifyStatus() {
		return verifyStatus;
	}

	public void setVerifyStatus(String verifyStatus) {
		this.verifyStatus = verifyStatus;
	}

	public String getHasCommented() {
		return hasCommented;
	}

	public void setHasCommented(String hasCommented) {
		this.hasCommented = hasCommented;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	/**
	 * Returns true when another is null or when any of eight text fields differs: status, name,
	 * unit code, short description, description, preseTech, delivery city range and item category
	 * ID. Each pair is compared with StringUtils.equalsOrBothEmpty. Prices, photos, stock and
	 * delivery figures are not compared, so two items that differ only in price give false.
	 */
	public boolean isDifferentWith(ShopItem another) {
		if (another == null) {
			return true;
		}
		// The eight checks are joined with && and then negated, so the method gives false only
		// when every pair passes, and the first failing pair ends the check.
		return !(StringUtils.equalsOrBothEmpty(this.getStatus(), another.getStatus()) 
				&& StringUtils.equalsOrBothEmpty(this.getItemName(), another.getItemName())
				&& StringUtils.equalsOrBothEmpty(this.getUnitCode(), another.getUnitCode())
				&& StringUtils.equalsOrBothEmpty(this.getItemShortDesc(), another.getItemShortDesc())
				&& StringUtils.equalsOrBothEmpty(this.getItemDesc(), another.getItemDesc())
				&& StringUtils.equalsOrBothEmpty(this.getPreseTech(), another.getPreseTech())
				&& StringUtils.equalsOrBothEmpty(this.getDeliveryCityRange(), another.getDeliveryCityRange())
				&& StringUtils.equalsOrBothEmpty(this.getItemCategoryId(), another.getItemCategoryId()));
	}

	// Fields of the home, newest and staggered item lists.
	private String firstTitle;
	/**
	 * A second title line for the list rows, next to firstTitle.
	 */
	private String secondaryTitle;
	/** Set on a row that heads a group of recommended items instead of showing an item. */
	private ShopItemHeader header;
	/**
	 * Text flags that start as "False" rather than holding booleans.
	 */
	private String isFav = "False";
	private String isFreeDelivery = "False";
	/** Main colour of the cover, shown while it loads, such as "#FFCC00". */
	private String mainColor;
	/**
	 * Starts at 0, unlike monthSellNum, which starts null.
	 */
	private Integer totalSellNum = 0;
	/** Size the cover was laid out at in the staggered grid. */
	private Double staggerHeight;
	/**
	 * Stays null until setStaggerWidth runs.
	 */
	private Double staggerWidth;

	public String getFirstTitle() {
		return firstTitle;
	}

	public String getSecondaryTitle() {
		return secondaryTitle;
	}

	public ShopItemHeader getHeader() {
		return header;
	}

	public String getIsFav() {
		return isFav;
	}

	public String getIsFreeDelivery() {
		return isFreeDelivery;
	}

	public String getMainColor() {
		return mainColor;
	}

	public Integer getTotalSellNum() {
		return totalSellNum;
	}

	/**
	 * The primitive parameter is boxed into the Double field. Neither stagger size has a getter in
	 * this class.
	 */
	public void setStaggerHeight(double staggerHeight) {
		this.staggerHeight = staggerHeight;
	}

	public void setStaggerWidth(double staggerWidth) {
		this.staggerWidth = staggerWidth;
	}
}
