package com.ys.android.hixiaoqu.fragement.home.tab;

import android.view.View;

import com.ys.android.hixiaoqu.modal.ShopItem;

/**
 * Opens a new item's detail; the click is logged under the home page's code 3000.
 */
class NewItemClickListener implements View.OnClickListener {

	final TabHomeFragement fragment;
	final ShopItem item;

	NewItemClickListener(TabHomeFragement fragment, ShopItem item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		fragment.openItemDetail(item, 3000);
	}
}
