/*
 * Builds HTTP endpoint URLs for shops, items, comments, favourites, merchant uploads and
 * recommendations, mostly by joining caller ids into a fixed path. Some pairs return identical
 * strings, such as comments and reviews, so callers cannot tell them apart by URL. The upload
 * methods take a photo type segment, and the class also holds four type-name constants and a
 * ?type= fragment. Arguments are concatenated without encoding, and null becomes the text "null".
 */
package com.ys.android.hixiaoqu.url;

public class ShopUrls {

	/**
	 * 按商品分类查询商铺
	 */
	public static String byCategory() {
		return "http://api.community.example/app/api/v1/shop/byCategory";
	}

	/**
	 * 按距离查询商铺
	 */
	public static String byDistance() {
		return "http://api.community.example/app/api/v1/shop/byDistance";
	}

	/**
	 * 首页商铺
	 */
	public static String shopView(String id) {
		// Base of viewItem, which appends /items/<itemId> to this path.
		return "http://api.community.example/app/api/v1/shop/view/" + id;
	}

	/**
	 * 查询商铺信息
	 */
	public static String searchShops() {
		return "http://api.community.example/app/api/v1/shop/search/shops";
	}

	/**
	 * 查询商品信息
	 */
	public static String searchItems() {
		return "http://api.community.example/app/api/v1/shop/search/items";
	}

	/**
	 * 商铺评论
	 */
	public static String comments(String id) {
		// Same string as reviews(id).
		return "http://api.community.example/app/api/v1/shop/" + id + "/comments";
	}

	public static String categories() {
		return "http://api.community.example/app/api/v1/shop/categorys";
	}

	public static String shopItems(String id) {
		return "http://api.community.example/app/api/v1/shop/" + id + "/items";
	}

	public static String reviews(String id) {
		// Identical to comments(id).
		return "http://api.community.example/app/api/v1/shop/" + id + "/comments";
	}

	// 获取商品详情
	public static String viewItem(String shopId, String itemId) {
		// Example: shop 5, item 9 gives .../shop/view/5/items/9.
		return "http://api.community.example/app/api/v1/shop/view/" + shopId
				+ "/items/" + itemId;
	}

	// 查询商铺内商品评论
	public static String itemComments(String codeId, String itemId) {
		// Puts /comments before the item. itemCommentList orders them the other way, with the item
		// first and then /comments.
		return "http://api.community.example/app/api/v1/shop/" + codeId
				+ "/comments/items/" + itemId;
	}

	// 商品评论
	public static String itemCommentList(String shopId, String itemId) {
		return "http://api.community.example/app/api/v1/shop/" + shopId
				+ "/items/" + itemId + "/comments";
	}

	// 商家是否被收藏
	public static String favStatus(String userId) {
		// Takes only a user id; the shop being checked is not part of the path.
		return "http://api.community.example/app/api/v1/fav/" + userId + "/status";
	}

	// 收藏商家
	public static String favCreate() {
		return "http://api.community.example/app/api/v1/fav/create";
	}

	// 取消收藏商家
	public static String favDelete(String userId, String shopId) {
		// Example: user 7, shop 5 gives .../fav/7/delete/5.
		return "http://api.community.example/app/api/v1/fav/" + userId
				+ "/delete/" + shopId;
	}

	// 收藏的商家列表
	public static String favList(String userId) {
		return "http://api.community.example/app/api/v1/fav/" + userId + "/list";
	}

	// 我的商铺
	public static String userShops(String pageNumber) {
		// Takes a page number, not a user id, in the slot where the next methods put userId.
		return "http://api.community.example/app/api/v1/shop/user/" + pageNumber
				+ "/list";
	}

	// 创建商铺
	public static String createUserShop(String userId) {
		return "http://api.community.example/app/api/v1/shop/user/" + userId
				+ "/create";
	}

	// 修改商铺
	public static String updateUserShop(String userId) {
		return "http://api.community.example/app/api/v1/shop/user/" + userId
				+ "/update";
	}

	// 上传商铺证书/资质
	public static String uploadShopPhoto(String userId, String photoType) {
		// Same string as uploadShopImage for the same arguments. photoType fills one segment: user
		// 7, type photo gives .../shop/user/7/upload/photo.
		return "http://api.community.example/app/api/v1/shop/user/" + userId
				+ "/upload/" + photoType;
	}

	// 上传商铺图片
	public static String uploadShopImage(String userId, String photoType) {
		// Identical to uploadShopPhoto.
		return "http://api.community.example/app/api/v1/shop/user/" + userId
				+ "/upload/" + photoType;
	}

	// 删除商铺上传的图片
	public static String deleteUserPhoto(String userId, String photoId) {
		return "http://api.community.example/app/api/v1/shop/user/" + userId
				+ "/delete/" + photoId;
	}

	// 商家浏览记录
	public static String visitLog() {
		return "http://api.community.example/app/api/v1/shop/user/visitLog";
	}

	// 获取商家的商品图片
	public static String shopImages() {
		return "http://api.community.example/app/api/v1/shop/view/imgs";
	}

	// 商家搜索记录
	public static String searchLog() {
		return "http://api.community.example/app/api/v1/shop/user/searchLog";
	}

	// 上传商品图片
	public static String uploadItemPhoto(String userId, String photoType,
			String itemId) {
		// Extends the upload path with /items/<itemId>: user 7, type photo, item 9 gives
		// .../shop/user/7/upload/photo/items/9.
		return "http://api.community.example/app/api/v1/shop/user/" + userId
				+ "/upload/" + photoType + "/items/" + itemId;
	}

	// 新建商品
	public static String createItem(String userId) {
		return "http://api.community.example/app/api/v1/shop/user/" + userId
				+ "/items/create";
	}

	// 修改商品
	public static String updateItem(String userId) {
		return "http://api.community.example/app/api/v1/shop/user/" + userId
				+ "/items/update";
	}

	// 删除商品图片
	public static String deleteItemPhoto(String[] pathParames) {
		// Needs an array of at least four elements, or it throws ArrayIndexOutOfBoundsException; a
		// null array throws NullPointerException. Elements 0 to 3 fill the user slot and then
		// three trailing segments in order, and extra elements are ignored.
		return "http://api.community.example/app/api/v1/shop/user/"
				+ pathParames[0] + "/delete/itemphoto/" + pathParames[1] + "/"
				+ pathParames[2] + "/" + pathParames[3];
	}

	// 商家订单统计
	public static String orderStatistics(String userId) {
		// The path ends in /statistics under order, not under shop.
		return "http://api.community.example/app/api/v1/order/" + userId
				+ "/statistics";
	}


	// 搜索页面热搜接口
	public static String hotSearch() {
		return "http://api.community.example/app/api/v1/shop/search/hot";
	}

	// 申请商家
	public static String claimShop() {
		return "http://api.community.example/app/api/v1/shop/claim";
	}

	// 商品推荐接口
	public static String recommendedItems() {
		return "http://api.community.example/app/api/v1/shop/recomm/items";
	}

	// 首页推荐接口
	public static String indexRecommendations() {
		// Sits under index, not shop, though it is defined with the shop recommendations.
		return "http://api.community.example/app/api/v1/index/recomms";
	}

	// 商铺推荐接口
	public static String recommendedShops() {
		return "http://api.community.example/app/api/v1/shop/recomm/shops";
	}

	// 商家拨打电话记录
	public static String callLog() {
		return "http://api.community.example/app/api/v1/shop/user/callLog";
	}

	/**
	 * Query fragment only; a caller appends a type value to it.
	 */
	public final static String typeParam = "?type=";

	/**
	 * Type-name constants, each a single word that fits the photoType segment of the upload
	 * methods.
	 */
	public static final String identificationType = "identification";
	public static final String photoType = "photo";
	public static final String exhibitionType = "exhibition";
	public static final String businessLicenceType = "businessLicence";

	// 是否允许评论
	public static String isCommentAllowed() {
		return "http://api.community.example/app/api/v1/shop/isCommentAllowed";
	}

	/**
	 * 根据商圈查询商品列表
	 */
	public static String allItems() {
		return "http://api.community.example/app/api/v1/items";
	}

	/**
	 * 订单删除
	 */
	public static String deleteOrder(String orderId) {
		// Takes an order id, and its path is under order, not shop.
		return "http://api.community.example/app/api/v1/order/" + orderId + "/delete";
	}

	/**
	 * 商品置顶
	 */
	public static String markItemTop(String userId) {
		// Same shop/user/<userId>/items prefix as createItem and updateItem, with markTop as the
		// last segment.
		return "http://api.community.example/app/api/v1/shop/user/" + userId + "/items/markTop";
	}

	/**
	 * 商品标记为推荐
	 */
	public static String markItemRecommended(String userId) {
		// Same prefix as markItemTop, ending in markRecomm instead.
		return "http://api.community.example/app/api/v1/shop/user/" + userId + "/items/markRecomm";
	}


	/**
	 * 评论统计
	 */
	public static String commentStatistics(String shopId) {
		// Three paths share shop/<shopId>/comments: statistics, list and reply differ only in the
		// last segment.
		return "http://api.community.example/app/api/v1/shop/" + shopId + "/comments/statistics";
	}


	/**
	 * 获取全部评论列表
	 */
	public static String commentListByShop(String shopId) {
		return "http://api.community.example/app/api/v1/shop/" + shopId + "/comments/list";
	}


	public static String replyComment(String shopId) {
		return "http://api.community.example/app/api/v1/shop/" + shopId + "/comments/reply";
	}



}
