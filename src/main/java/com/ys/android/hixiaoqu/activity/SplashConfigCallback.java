/*
 * Stores the app configuration fetched during splash on the application singleton.
 */
package com.ys.android.hixiaoqu.activity;

import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.modal.AppConfig;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

class SplashConfigCallback implements ResultCallback<AppConfig> {

    final SplashActivity activity;

    SplashConfigCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppConfig appConfig) {
        // A null config keeps whatever configuration the application already had.
        if (appConfig != null) {
            HiXiaoQuApplication.getInstance().setAppConfig(appConfig);
        }
    }

    /**
     * Failures are ignored, which also leaves the previous configuration in place.
     */
    @Override
    public void onFailure(Integer identifier, OperateResult operateResult) {
    }

}
