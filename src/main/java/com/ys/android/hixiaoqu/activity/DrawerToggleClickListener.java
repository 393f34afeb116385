/*
 * Click listener that toggles the main activity's drawer list, opening it when it is closed and
 * closing it when it is open, based on the drawer layout's state at each click.
 */
package com.ys.android.hixiaoqu.activity;

import android.view.View;

/**
 * 点击时打开或关闭抽屉
 */
class DrawerToggleClickListener implements View.OnClickListener {

	final MainActivity activity;

	DrawerToggleClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.drawerLayout.isDrawerOpen(activity.drawerList)) {
			activity.drawerLayout.closeDrawer(activity.drawerList);

		} else {
			activity.drawerLayout.openDrawer(activity.drawerList);
		}
	}
}
