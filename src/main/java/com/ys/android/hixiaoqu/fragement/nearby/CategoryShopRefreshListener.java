/*
 * Single-direction refresh listener for ShopByCategoryFragement whose onRefresh does nothing.
 * Paging comes from CategoryShopPullRefreshListener, which the fragment registers after this one.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CategoryShopRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{

	final ShopByCategoryFragement fragment;
	
	CategoryShopRefreshListener(ShopByCategoryFragement fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
	}

}
