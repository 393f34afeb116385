/*
 * On confirmation, logs the user out: it clears stored user and city data, reports the action,
 * logs out of the chat service, closes the database, resets shared app counters, broadcasts a
 * logout action and finishes the screen.
 */
package com.ys.android.hixiaoqu.activity.about;

import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.db.DatabaseHelper;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;
import com.ys.android.hixiaoqu.util.AppUtils;

class LogoutCallback implements DialogCallback {

    final MoreDrawerActivity activity;

    LogoutCallback(MoreDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The user id is read before the stored user info is set to null, and is then passed to
        // reportAction.
        String userId = AppUtils.getUserId(activity.getSelfContext());
        AppUtils.setUserInfo(activity.getSelfContext(), null);

        AppUtils.setCurrentCityId(activity.getSelfContext(), null);
        activity.clearUserInfo();
        activity.reportAction(userId);

        EMChatManager.getInstance().logout();

        DatabaseHelper.getInstance(activity.getSelfContext()).closeDatabase();
        HiXiaoQuApplication.getInstance().setCount(0);
        HiXiaoQuApplication.getInstance().setOrderNumStatistics(null);
        HiXiaoQuApplication.getInstance().setPendingOrderNumStatistics(null);
        HiXiaoQuApplication.getInstance().setUserStatistic(null);

        Intent it = new Intent();
        // Other components registered for this action string learn of the logout through this
        // broadcast.
        it.setAction("com.ys.android.hixiaoqu.logout");
        activity.getSelfContext().sendBroadcast(it);

        activity.finish();
    }
}
