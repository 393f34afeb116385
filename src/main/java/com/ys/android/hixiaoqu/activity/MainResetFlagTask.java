/*
 * Timer task that sets MainActivity's static exitPressed flag back to false when the timer fires,
 * so an earlier exit press expires.
 */
package com.ys.android.hixiaoqu.activity;

import java.util.TimerTask;

/**
 * 定时重置退出标记
 */
class MainResetFlagTask extends TimerTask {

	final MainActivity activity;

	MainResetFlagTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MainActivity.exitPressed = false;
	}

}
