/*
 * Timer task that resets MainActivityTopTab's static exitPending flag to false when the timer
 * fires.
 */
package com.ys.android.hixiaoqu.activity;

import java.util.TimerTask;

class TopTabResetFlagTask extends TimerTask {

    final MainActivityTopTab tab;

    TopTabResetFlagTask(final MainActivityTopTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        MainActivityTopTab.exitPending = false;
    }

}
