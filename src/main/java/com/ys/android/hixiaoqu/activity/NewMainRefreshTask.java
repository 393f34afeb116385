package com.ys.android.hixiaoqu.activity;

import java.util.TimerTask;

/**
 * Timer task of NewMainActivity: refreshes the screen's badges on its UI thread, through
 * NewMainRefreshRunnable.
 */
class NewMainRefreshTask extends TimerTask {

    final NewMainActivity activity;

    NewMainRefreshTask(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new NewMainRefreshRunnable(this));
    }

}
