package com.ys.android.hixiaoqu.fragement.shop;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Single-callback refresh listener. Its onRefresh leaves the comments fragment untouched.
 */
class ShopCommentsRefreshListener2 implements PullToRefreshBase.OnRefreshListener<ListView> {

    final ShopCommentFragment fragment;

    ShopCommentsRefreshListener2(ShopCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
