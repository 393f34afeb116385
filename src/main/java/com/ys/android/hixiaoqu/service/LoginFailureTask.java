/*
 * Runs on the UI thread after a failed chat login: it passes a fixed failure message and the
 * activity to the presenter's saveCache, then logs the username at debug level.
 */
package com.ys.android.hixiaoqu.service;

import android.util.Log;

class LoginFailureTask implements Runnable{
    final LoginCallback loginCallback;
    LoginFailureTask(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void run() {
        loginCallback.presenter.saveCache("登录IM失败", loginCallback.activity);
        Log.d("hixiaoqu_IM", "login failure with username:" + loginCallback.username);
    }
}
