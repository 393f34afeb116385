/*
 * A single-direction refresh listener for the old comments list. Its onRefresh is empty, so any
 * refresh sent here does nothing.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OldCommentsRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final OldShopCommentsFragment fragment;

    OldCommentsRefreshListener(OldShopCommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
