/*
 * Appends a further page of comments to the fragment's list and refreshes its adapter; a null,
 * empty or failed page steps pageNumber back by one instead.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.modal.CommentItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class CommentsListMoreCallback implements ListCallback<CommentItem> {
    final CommentsListFragment fragment;

    CommentsListMoreCallback(final CommentsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final List<CommentItem> successResult) {
        if (successResult != null && successResult.size() > 0) {
            // pendingComments holds this page alone, while comments accumulates every page loaded
            // so far and is handed to the adapter whole.
            fragment.pendingComments = successResult;
            fragment.comments.addAll(fragment.pendingComments);
            fragment.adapter.setComments(fragment.comments);
            fragment.adapter.notifyDataSetChanged();
        } else {
            fragment.pageNumber--;
        }

        // Runs in both branches so the empty-state view follows the list whether or not the page
        // brought items.
        fragment.updateEmptyState();
    }

    @Override
    public void onFailure(final Integer errorCode) {
        fragment.updateEmptyState();
        fragment.pageNumber--;
    }
}
