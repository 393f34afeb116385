/*
 * Appends one more page of comments to the old comments fragment and redraws the list. On success
 * it also ends the pull-to-refresh animation. On failure, or when a page comes back empty,
 * pageNumber is decremented by one.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.CommentItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.List;

/**
 * Load more callback
 *
 */
class CommentMoreCallback implements ListCallback<CommentItem> {

    final OldShopCommentsFragment fragment;

    CommentMoreCallback(OldShopCommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<CommentItem> result) {
        // An empty page decrements the page counter and shows a "no more data" toast. The empty
        // list still runs through the steps below, which leaves the comments unchanged.
        if (result.size() == 0) {
            fragment.pageNumber--;
            fragment.showToast(ResourceUtils.getText(fragment.getActivity(), R.string.msg_no_more_data));
        }
        fragment.pendingComments = result;
        // Appends to the existing list, so fragment.comments must be non-null when this runs.
        fragment.comments.addAll(fragment.pendingComments);
        fragment.adapter.setComments(fragment.comments);
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshListView.onRefreshComplete();
        fragment.showList();
        fragment.showEmptyView();
    }

    @Override
    public void onFailure(Integer errorId) {
        // A failure decrements the page counter and leaves the adapter's contents unchanged.
        fragment.pageNumber--;
        fragment.showList();
        fragment.showEmptyView();
    }
}
