/*
 * Pull-to-refresh listener for ShopItemCommentFragment whose onRefresh is empty, so a single-mode
 * pull reloads nothing.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ItemCommentRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ShopItemCommentFragment fragment;

    ItemCommentRefreshListener(final ShopItemCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
    }
}
