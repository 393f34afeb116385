/*
 * Builds personal-center endpoint URLs by putting the user id after the personal prefix, plus one
 * fixed infos URL. Several methods return identical strings for the same inputs, so the URL alone
 * does not separate list from create, or update from delete. Every URL here uses HTTP. Ids are
 * concatenated unencoded, and null becomes the text "null".
 */
package com.ys.android.hixiaoqu.url;

/**
 * 个人中心
 *
 */
public class PersonalUrls {

    /**
     * 个人中心统计
     */
    public static String personalStatistic(String userId) {
        return "http://api.community.example/app/api/v1/personal/" + userId + "/statistic";
    }

    /**
     * 获取个人中心数据
     */
    public static String personalInfo(String userId) {
        return "http://api.community.example/app/api/v1/personal/" + userId + "/info";
    }

    /**
     * 个人中心充值/领红包/查看信息
     */
    public static String personalInfos() {
        // Takes no user id; infos is a fixed segment in the slot where the other methods put the
        // id.
        return "http://api.community.example/app/api/v1/personal/infos";
    }

    /**
     * 个人中心数据
     */
    public static String personal(String userId) {
        // Bare user path; the other per-user methods add one or more segments after it.
        return "http://api.community.example/app/api/v1/personal/" + userId;
    }

    /**
     * 个人中心位置
     */
    public static String location(String userId) {
        return "http://api.community.example/app/api/v1/personal/" + userId + "/location";
    }

    /**
     * 收货人/收货地址列表
     */
    public static String consigneeAddressList(String userId) {
        // Same string as consigneeAddressCreate for the same userId.
        return "http://api.community.example/app/api/v1/personal/" + userId + "/consigneeAddress";
    }

    /**
     * 创建收货人/收货地址
     */
    public static String consigneeAddressCreate(String userId) {
        return "http://api.community.example/app/api/v1/personal/" + userId + "/consigneeAddress";
    }

    /**
     * 修改收货人/收货地址
     */
    public static String consigneeAddressUpdate(String userId, String id) {
        // Example: user 7, address 3 gives .../personal/7/consigneeAddress/3.
        // consigneeAddressDelete builds the same string.
        return "http://api.community.example/app/api/v1/personal/" + userId + "/consigneeAddress/"
                + id;
    }

    /**
     * 删除收货人/收货地址
     */
    public static String consigneeAddressDelete(String userId, String id) {
        return "http://api.community.example/app/api/v1/personal/" + userId + "/consigneeAddress/"
                + id;
    }

    /**
     * 上传头像
     */
    public static String uploadPhoto(String userId) {
        return "http://api.community.example/app/api/v1/personal/" + userId + "/uploadPhoto";
    }

    /**
     * 增加积分
     */
    public static String points(String userId) {
        // Another single-segment suffix after the user id, like statistic, info and location.
        return "http://api.community.example/app/api/v1/personal/" + userId + "/points";
    }



}
