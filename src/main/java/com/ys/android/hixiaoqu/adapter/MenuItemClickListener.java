package com.ys.android.hixiaoqu.adapter;

import android.view.View;

import com.ys.android.hixiaoqu.modal.MenuItem;

/**
 * Button inside a menu row (the logout button): hands the row's menu code to the adapter's
 * MenuClickListener. With no listener set, the click does nothing.
 */
class MenuItemClickListener implements View.OnClickListener {

	final MenuAdapter adapter;
	final MenuItem item;

	MenuItemClickListener(MenuAdapter adapter, MenuItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onClick(item.getMenuCode());
		}
	}
}
