/*
 * Builds endpoint URLs for cart, order, payment, recipient and logistics, mostly by joining a user
 * or order id into a fixed path. Arguments are concatenated without URL encoding, so callers must
 * pass values that are safe in a path. A null argument becomes the text "null". Most URLs use
 * HTTPS and a few use HTTP. logisticsTrack points at an external tracking page rather than the API
 * host.
 */
package com.ys.android.hixiaoqu.url;

/**
 * 订单
 *
 */
public class OrderUrls {

    /**
     * 购物车
     */
    public static String cart(String userId) {
        return "https://api.community.example/app/api/v1/cart/" + userId;
    }

    /**
     * 加入购物车
     */
    public static String cartItems(String userId) {
        // Returns the same string as cart and cartSummary for a given userId, so these three
        // cannot be told apart by URL.
        return "https://api.community.example/app/api/v1/cart/" + userId;
    }

    /**
     * 获取购物车概要
     */
    public static String cartSummary(String userId) {
        // Identical to cart(userId) as well.
        return "https://api.community.example/app/api/v1/cart/" + userId;
    }

    /**
     * 生成订单
     */
    public static String order(String userId) {
        // Base for the per-user order paths below, which add one or more segments after
        // order/<userId>.
        return "https://api.community.example/app/api/v1/order/" + userId;
    }

    /**
     * 买家订单列表
     */
    public static String buyerOrders(String userId) {
        return "https://api.community.example/app/api/v1/order/" + userId + "/list/buyer";
    }

    /**
     * 卖家订单列表
     */
    public static String sellerOrders(String userId) {
        return "https://api.community.example/app/api/v1/order/" + userId + "/list/seller";
    }

    /**
     * 订单操作
     */
    public static String orderAction(String userId, String action) {
        // The action becomes the final segment: user 7, action cancel gives .../order/7/cancel.
        return "https://api.community.example/app/api/v1/order/" + userId + "/" + action;
    }

    /**
     * 订单管理
     */
    public static String orderManage(String userId, String action) {
        // Same as orderAction with /manage appended: user 7, action x gives .../order/7/x/manage.
        return "https://api.community.example/app/api/v1/order/" + userId + "/" + action + "/manage";
    }

    /**
     * 卖家订单统计信息查询接口
     */
    public static String sellerIndex(String userId, Integer timePeriod, String action) {
        // Uses query-string form, not path form. The action argument fills authInfo, and a null
        // timePeriod appears as timePeriod=null.
        return "http://api.community.example/app/api/v1/order/seller_index?userId=" + userId
                + "&authInfo=" + action + "&timePeriod=" + timePeriod;
    }

    /**
     * 支付宝支付
     */
    public static String alipay() {
        return "http://api.community.example/app/alipay";
    }

    /**
     * 收件人地址
     */
    public static String recipientById(String userId) {
        // Per-user variant of recipients, which has no id segment.
        return "https://api.community.example/app/api/v1/order/recipient/" + userId;
    }

    /**
     * 收件人地址
     */
    public static String recipients() {
        return "https://api.community.example/app/api/v1/order/recipient";
    }

    /**
     * 订单统计
     */
    public static String orderStatistics(String userId) {
        // The path ends in /number/statistics, unlike ShopUrls.orderStatistics, which ends in
        // /statistics.
        return "https://api.community.example/app/api/v1/order/" + userId + "/number/statistics";
    }

    /**
     * 购物车订单商品
     */
    public static String cartOrderItems(String userId) {
        // Sits under the cart prefix, not order, though it returns order items.
        return "https://api.community.example/app/api/v1/cart/" + userId + "/orders/items";
    }

    /**
     * 物流接口
     */
    public static String logistics() {
        return "http://api.community.example/app/api/v1/order/logistics";
    }

    /**
     * 发货
     */
    public static String sendOut(String orderId) {
        // Takes an order id, not a user id, in the slot where orderAction puts userId.
        return "https://api.community.example/app/api/v1/order/" + orderId + "/seller/sendOut";
    }

    /**
     * 查看物流信息
     */
    public static String logisticsTrack(String logisticsType, String postid) {
        // Both values go into the query string unencoded: type t, postid 123 gives
        // ...?type=t&postid=123.
        return "http://m.kuaidi100.com/index_all.html?type=" + logisticsType + "&postid=" + postid;
    }

    /**
     * 退货按钮
     */
    public static String refund(String orderId) {
        // Like sendOut, keyed by order id, with buyer/refund as the trailing segments.
        return "https://api.community.example/app/api/v1/order/" + orderId + "/buyer/refund";
    }

    /**
     * 微信支付参数获取
     */
    public static String wxPayParams() {
        return "https://api.community.example/app/api/v1/order/wxpay/payParams";
    }

    /**
     * 银联支付参数获取
     */
    public static String ylPayParams() {
        return "https://api.community.example/app/api/v1/order/ylpay/payParams";
    }

}
