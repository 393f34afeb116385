/*
 * Holds web page URLs for item, shop, activity, banner and coupon details, for adding comments and
 * for sharing, as public static fields. The fields are not final, so any code can reassign them
 * and every reader then sees the new value.
 */
package com.ys.android.hixiaoqu.url;

public class DetailLinks {

    // 商品
    public static String itemDetail = "http://api.community.example/item/detail?id";
    // 商铺
    public static String shopDetail = "http://api.community.example/shop/detail?id";
    // 活动
    public static String activityDetail = "http://api.community.example/activity/detail?id";
    // 商品评论
    public static String commentAdd = "http://api.community.example/comment/add";
    // 横幅
    public static String bannerDetail = "http://api.community.example/banner/detail?id";
    // 优惠券-客户端
    public static String couponGet = "http://api.community.example/coupon/get?channelGroupId";
    // 分享
    public static String shareOpen = "http://api.community.example/share/open";

}
