/*
 * Gives the coupon list URL, with the amount as a path segment, and one fixed coupon URL.
 */
package com.ys.android.hixiaoqu.url;

/**
 * 优惠券
 * <p>
 * 
 */
public class CouponUrls {


    /**
     * 可用优惠券列表
     */
    public static String couponList(String amount) {
        // Example: amount 30 gives .../coupon/30/list.
        return "http://api.community.example/app/api/v1/coupon/" + amount + "/list";
    }

    /**
     * 优惠券(领取/使用-专卖店)
     */
    public static String coupon() {
        return "http://api.community.example/app/api/v1/coupon";
    }

}
