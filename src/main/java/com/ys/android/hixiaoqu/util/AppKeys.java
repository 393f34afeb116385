/*
 * Holds third-party platform app identifiers, secrets and keys as public static final strings: an
 * id and secret, an id and key, and one key.
 */
package com.ys.android.hixiaoqu.util;

/**
 * 第三方平台的 appid 与 key
 */
public class AppKeys {
    public static final String wechatAppId = "YOUR_WECHAT_APP_ID";
    public static final String wechatAppSecret = "YOUR_WECHAT_APP_SECRET";

    public static final String qqAppId = "YOUR_QQ_APP_ID";
    public static final String qqAppKey = "YOUR_QQ_APP_KEY";

    public static final String weiboAppKey = "YOUR_WEIBO_APP_KEY";
}
