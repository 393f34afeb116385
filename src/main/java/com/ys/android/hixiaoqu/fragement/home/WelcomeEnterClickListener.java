/*
 * Leaves the welcome page: the enter button saves "False" for showing the welcome page, starts
 * SplashActivity and finishes the host activity.
 */
package com.ys.android.hixiaoqu.fragement.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.activity.SplashActivity;
import com.ys.android.hixiaoqu.util.AppPreferences;

class WelcomeEnterClickListener implements View.OnClickListener {
    final WelcomeFragment owner;

    WelcomeEnterClickListener(WelcomeFragment welcomeFragment) {
        owner = welcomeFragment;
    }

    @Override
    public void onClick(View view) {
        // Without a hostContext the tap does nothing.
        if (owner.hostContext != null) {
            AppPreferences.saveShowWelcomePage(owner.hostContext, "False");
            Intent intent = new Intent();
            intent.setClass(owner.hostContext, SplashActivity.class);
            owner.startActivity(intent);
            // The cast requires hostContext to be an Activity.
            Activity activity = (Activity) owner.hostContext;
            activity.finish();
        }
    }
}
