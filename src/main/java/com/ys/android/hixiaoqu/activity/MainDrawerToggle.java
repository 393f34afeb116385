/*
 * Action bar drawer toggle that invalidates the main activity's options menu each time the drawer
 * finishes opening or closing, so the menu is rebuilt for the new drawer state.
 */
package com.ys.android.hixiaoqu.activity;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * 抽屉开关，打开或关闭时刷新菜单
 */
class MainDrawerToggle extends ActionBarDrawerToggle {

	final MainActivity activity;

	MainDrawerToggle(MainActivity activity, Activity hostActivity, DrawerLayout drawerLayout, int drawerImageRes,
			int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		// The host activity goes to the superclass, while the separate MainActivity argument is
		// the one whose menu gets invalidated.
		super(hostActivity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
		this.activity = activity;
	}

	@Override
	public void onDrawerClosed(View view) {
		activity.invalidateOptionsMenu();
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		activity.invalidateOptionsMenu();
	}

}
