package com.ys.android.hixiaoqu.fragement.home.tab;

import android.view.View;

import com.ys.android.hixiaoqu.modal.ShopItem;

/**
 * Zooms the tapped cell of a horizontal row and then opens its item, logged under the row's code.
 */
class HorItemClickListener implements View.OnClickListener {

	final TabHomeFragement fragment;
	final ShopItem item;
	final int type;

	HorItemClickListener(TabHomeFragement fragment, ShopItem item, int type) {
		this.fragment = fragment;
		this.item = item;
		this.type = type;
	}

	@Override
	public void onClick(View view) {
		fragment.animateToDetail(item, type, view);
	}
}
