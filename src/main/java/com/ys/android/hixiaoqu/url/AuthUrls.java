/*
 * Returns the fixed HTTPS endpoint URLs for password login, third-party login, registration,
 * verification codes, password reset and account binding. Every method takes no input and returns
 * a literal string under the auth path. Any user data goes in the request, not in the URL.
 */
package com.ys.android.hixiaoqu.url;

/**
 * 用户授权
 *
 */
public class AuthUrls {

    /**
     * 密码登录
     */
    public static String login() {
        return "https://api.community.example/app/api/v1/auth/login";
    }

    /**
     * 第三方登录
     */
    public static String thirdPartyLogin() {
        // Shares the auth/login path with login and differs only by the trailing /thirdparty
        // segment.
        return "https://api.community.example/app/api/v1/auth/login/thirdparty";
    }

    /**
     * 用户注册
     */
    public static String register() {
        return "https://api.community.example/app/api/v1/auth/register";
    }

    /**
     * 获取手机验证码
     */
    public static String validateCode() {
        return "https://api.community.example/app/api/v1/auth/validateCode";
    }

    /**
     * 忘记密码
     */
    public static String forgetPassword() {
        return "https://api.community.example/app/api/v1/auth/forgetPwd";
    }

    /**
     * 获取邮箱验证码
     */
    public static String validateEmailCode() {
        // Same path as validateCode plus /email, so the two differ only in that last segment.
        return "https://api.community.example/app/api/v1/auth/validateCode/email";
    }

    /**
     * 第三方绑定查询
     */
    public static String thridPartyQuery() {
        // The query path puts thirdparty before query, unlike bind and unbind, which put
        // thirdparty last.
        return "https://api.community.example/app/api/v1/auth/thirdparty/query";
    }

    /**
     * 第三方绑定
     */
    public static String thridPartyBind() {
        return "https://api.community.example/app/api/v1/auth/bind/thirdparty";
    }

    /**
     * 解绑
     */
    public static String thridPartyUnbind() {
        // Mirrors thridPartyBind, with unbind in place of bind in the same position.
        return "https://api.community.example/app/api/v1/auth/unbind/thirdparty";

    }



    /**
     * 游客绑定手机号
     */
    public static String bindMobile() {
        return "https://api.community.example/app/api/v1/auth/bind/mobile";
    }
}
