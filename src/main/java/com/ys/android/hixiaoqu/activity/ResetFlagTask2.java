package com.ys.android.hixiaoqu.activity;

import java.util.TimerTask;

class ResetFlagTask2 extends TimerTask {

    final MainActivityTopTab tab;

    ResetFlagTask2(final MainActivityTopTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        MainActivityTopTab.exitPending = false;
    }

}
