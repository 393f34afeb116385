/*
 * Timer task that, when run, sets MainActivityBottomTab's static exitArmed flag back to false.
 */
package com.ys.android.hixiaoqu.activity;

import java.util.TimerTask;

/**
 * 重置退出标志的定时任务
 *
 */
class ResetFlagTask extends TimerTask {
	final MainActivityBottomTab tab;
	
	ResetFlagTask(MainActivityBottomTab tab) {
		this.tab = tab;
	}

	@Override
	public void run() {
		MainActivityBottomTab.exitArmed = false;
	}
	
}
