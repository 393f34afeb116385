/*
 * Applies the outcome of a comment-list load to a CommentsListFragment, replacing its comments and
 * adapter contents on success.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.modal.CommentItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class CommentsListCallback implements ListCallback<CommentItem> {
	final CommentsListFragment fragment;
	
	CommentsListCallback(CommentsListFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void onSuccess(List<CommentItem> result) {

        fragment.comments = result;
        fragment.adapter.setComments(fragment.comments);
        fragment.adapter.notifyDataSetChanged();

        // Runs on both paths, so the empty state is recomputed after every load whether or not it
        // worked.
        fragment.updateEmptyState();
    }

    @Override
    public void onFailure(Integer resultCode) {
        fragment.updateEmptyState();
    }
}
