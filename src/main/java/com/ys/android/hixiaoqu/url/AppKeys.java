/*
 * Holds the WeChat and QQ app identifiers as public compile-time constants.
 */
package com.ys.android.hixiaoqu.url;

/**
 * Key
 * <p>
 *
 */
public class AppKeys {

    // 微信的APPid
    public final static String wechatAppId = "YOUR_WECHAT_APP_ID";
    public final static String qqAppId="YOUR_QQ_APP_ID";

}
