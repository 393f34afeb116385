/*
 * Pull-to-refresh listener for a ListView that holds the ShopCommentsFragment it was created with;
 * onRefresh changes no state.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ShopCommentsRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final ShopCommentsFragment fragment;

	ShopCommentsRefreshListener(ShopCommentsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
	}

}
