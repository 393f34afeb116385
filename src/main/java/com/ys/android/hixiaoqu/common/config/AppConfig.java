package com.ys.android.hixiaoqu.common.config;

/**
 * Web pages the app opens in its web view.
 */
public class AppConfig {

	/** 优惠券使用规则 */
	public static final String COUPON_RULE_URL = "http://api.community.example/coupon/rule";
}
