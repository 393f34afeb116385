/*
 * Switches the comments list to tab 2 with the "UnReply" filter and reloads from the first page,
 * the same way the All and Reply listeners do.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;

/**
 * UnReply Comments click listener
 *
 */
class UnReplyCommentsClickListener implements View.OnClickListener {

    final CommentsListFragment fragment;

    UnReplyCommentsClickListener(CommentsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectTab(2);
        fragment.shopFilter = "UnReply";
        fragment.loadFirstPage();
    }
}
