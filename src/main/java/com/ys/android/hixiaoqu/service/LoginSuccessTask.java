/*
 * Runs on the UI thread after a successful chat login and only writes a debug log line naming the
 * username.
 */
package com.ys.android.hixiaoqu.service;

import android.util.Log;

class LoginSuccessTask implements Runnable{
    final LoginCallback loginCallback;
    LoginSuccessTask(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void run() {
        Log.d("hixiaoqu_IM", "login success with username:" + loginCallback.username);
    }
}
