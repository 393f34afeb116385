package com.ys.android.hixiaoqu.common.config;

/**
 * Addresses of the web pages that the app shows in a WebView, on the app server's host; callers
 * append their query parameters.
 */
public class AppConfig {

	/** 优惠券使用规则 */
	public static final String COUPON_RULE_URL = "http://api.community.example/coupon/rule";

	// 店铺详情页
	public static final String SHOP_DETAIL_URL = "http://api.community.example/shop/detail";

	/** 分类页：按 categoryType、categoryCode 和 cityId 列出一个分类的内容 */
	public static final String CATEGORY_PAGE_URL = "http://api.community.example/category/page";

	// 搜索结果页
	public static final String SEARCH_URL = "http://api.community.example/search/result";

	// 我的积分页
	public static final String SCORE_URL = "http://api.community.example/personal/score";
}
