/*
 * Updates the last-updated label of a pulled cart list, for either cart fragment and in both pull
 * directions. Each pull first shows the label stored on the fragment. It then stores the current
 * time, formatted by that fragment, for the next pull. Neither method starts a data load; they
 * only move the label text.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CartPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ShoppingCartFragment fragment;
    /**
     * Set instead of fragment when NewShoppingCartFragment's list is pulled; its lastUpdatedLabel holds the
     * label text.
     */
    final NewShoppingCartFragment newFragment;

    CartPullRefreshListener(ShoppingCartFragment fragment) {
        this.fragment = fragment;
        this.newFragment = null;
    }

    CartPullRefreshListener(NewShoppingCartFragment newFragment) {
        this.fragment = null;
        this.newFragment = newFragment;
    }

    /**
     * Runs the same two steps as the older fragment's path, against the new fragment's label and
     * formatter. The order matters: swapping the two steps would show the current time instead of
     * the previous one.
     */
    private void updateNewFragmentLabel(PullToRefreshBase refreshView) {
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(this.newFragment.lastUpdatedLabel);
        String time = DateUtils.formatDateTime(this.newFragment.getActivity(), System.currentTimeMillis(), 524305);
        this.newFragment.lastUpdatedLabel = this.newFragment.formatLastRefreshTime(time);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The constructor sets only one fragment field, so a non-null newFragment routes the whole
        // pull to it and skips the code below.
        if (newFragment != null) {
            updateNewFragmentLabel(refreshView);
            return;
        }
        // The label gets the previous time, then lastUpdatedLabel stores the current time for the next
        // pull.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(this.fragment.lastUpdatedLabel);
        String time = DateUtils.formatDateTime(this.fragment.getActivity(), System.currentTimeMillis(), 524305);
        this.fragment.lastUpdatedLabel = this.fragment.formatLastRefreshTime(time);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // A pull up updates the label exactly as a pull down does.
        if (newFragment != null) {
            updateNewFragmentLabel(refreshView);
            return;
        }
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(this.fragment.lastUpdatedLabel);
        String time = DateUtils.formatDateTime(this.fragment.getActivity(), System.currentTimeMillis(), 524305);
        this.fragment.lastUpdatedLabel = this.fragment.formatLastRefreshTime(time);
    }
}
