/*
 * Switches the comments list to its "All" view by setting the filter to "All", selecting tab 1,
 * then reloading from the first page.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;

/**
 * All Comments click listener
 *
 */
class AllCommentsClickListener implements View.OnClickListener {

    final CommentsListFragment fragment;

    AllCommentsClickListener(CommentsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.shopFilter = "All";
        fragment.selectTab(1);
        fragment.loadFirstPage();
    }
}
