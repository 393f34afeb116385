package com.ys.android.hixiaoqu.common.config;

/**
 * Addresses of the web pages that the app shows in a WebView, on the app server's host; callers
 * append their query parameters.
 */
public class AppConfig {

    // 店铺详情页
    public static final String SHOP_DETAIL_URL = "http://api.community.example/shop/detail";

}
