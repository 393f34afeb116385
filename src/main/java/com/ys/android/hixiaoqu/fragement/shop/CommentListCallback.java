/*
 * Handles the first page of comments for the old comments fragment. On success it replaces the
 * fragment's list and redraws the adapter; on failure it only shows the list and empty views.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.modal.CommentItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

/**
 * Load first page callback
 *
 */
class CommentListCallback implements ListCallback<CommentItem> {

    final OldShopCommentsFragment fragment;

    CommentListCallback(OldShopCommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<CommentItem> result) {
        // The result replaces the stored list rather than adding to it, so any comments shown
        // before are dropped.
        fragment.comments = result;
        fragment.adapter.setComments(fragment.comments);
        fragment.adapter.notifyDataSetChanged();
        fragment.showList();
        fragment.showEmptyView();
    }

    @Override
    public void onFailure(Integer errorId) {
        fragment.showList();
        fragment.showEmptyView();
    }
}
