/*
 * Supplies the fixed URL of the activity list endpoint as a string.
 */
package com.ys.android.hixiaoqu.url;

/**
 * 活动
 */
public class ActivityUrls {


    /**
     * 活动列表
     */
    public static String activityList() {
        return "http://api.community.example/app/api/v1/index/activity";
    }



}
