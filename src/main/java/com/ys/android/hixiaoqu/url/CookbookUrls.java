/*
 * Builds cookbook endpoint URLs. Some are fixed and others join the caller's strings as path
 * segments. Arguments are concatenated as is, so a null argument gives the literal text "null" in
 * the path.
 */
package com.ys.android.hixiaoqu.url;

/**
 * 菜谱
 * <p>
 * 
 */
public class CookbookUrls {

	/**
	 * 菜谱种类列表
	 */
	public static String categoryList(String shopId, String categoryId,
			String pageNumber) {
		// Arguments become segments in their given order: shop 5, category 2, page 1 gives
		// .../cookbook/category/5/2/1.
		return "http://api.community.example/app/api/v1/cookbook/category/"
				+ shopId + "/" + categoryId + "/" + pageNumber;
	}

	/**
	 * 某类菜谱列表
	 */
	public static String cookbookList(String shopId, String categoryId,
			String pageNumber) {
		return "http://api.community.example/app/api/v1/cookbook/list/" + shopId
				+ "/" + categoryId + "/" + pageNumber;
	}

	/**
	 * 添加到过菜谱的菜品查询
	 */
	public static String searchCookbookItems() {
		return "http://api.community.example"
				+ "/app/api/v1/cookbook/search/items";
	}

	/**
	 * 赞菜谱
	 */
	public static String likeCookbook() {
		return "http://api.community.example/app/api/v1/cookbook/like";
	}

	/**
	 * 菜谱赞的状态
	 */
	public static String cookbookStatus() {
		return "http://api.community.example/app/api/v1/cookbook/status";
	}

	/**
	 * 收藏的菜谱列表
	 */
	public static String favCookbookList(String pageNumber) {
		// The page number sits before /cookbook/list under the fav prefix, not at the end of the
		// path.
		return "http://api.community.example/app/api/v1/fav/" + pageNumber + "/cookbook/list";
	}
}
