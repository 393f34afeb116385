/*
 * Switches the comments list to tab 3 with the "Reply" filter and reloads from the first page.
 * Here the tab is selected before the filter is set.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;

/**
 * Replied Comments click listener
 *
 */
class RepliedCommentsClickListener implements View.OnClickListener {

    final CommentsListFragment fragment;

    RepliedCommentsClickListener(CommentsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectTab(3);
        fragment.shopFilter = "Reply";
        fragment.loadFirstPage();
    }
}
