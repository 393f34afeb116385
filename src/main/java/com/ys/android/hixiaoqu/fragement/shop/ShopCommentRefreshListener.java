/*
 * Implements the library's one-method OnRefreshListener over a ListView, so a pull in either
 * direction arrives at the same onRefresh. Unlike the two-method listeners, it sets no refresh
 * label.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Single-callback refresh listener. Its onRefresh leaves the comments fragment untouched.
 */
class ShopCommentRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final ShopCommentFragment fragment;

    ShopCommentRefreshListener(ShopCommentFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The body is empty, so a finished pull starts no load from here.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
