/*
 * Timer task that clears NewMainActivity's static exitPressed flag when the timer fires.
 */
package com.ys.android.hixiaoqu.activity;

import java.util.TimerTask;

class NewMainResetFlagTask extends TimerTask {

    final NewMainActivity activity;

    NewMainResetFlagTask(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NewMainActivity.exitPressed = false;
    }

}
