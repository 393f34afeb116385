/*
 * Puts the first load of item comments into the fragment's list and adapter; failures are ignored.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.modal.CommentItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class ItemCommentsLoadCallback implements ListCallback<CommentItem> {
    final ShopItemCommentFragment fragment;

    ItemCommentsLoadCallback(final ShopItemCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(final Integer error) {
    }

    @Override
    public void onSuccess(final List<CommentItem> result) {
        // The list reference is replaced, not appended to, so any earlier comments are dropped; a
        // failure leaves the list unchanged.
        fragment.comments = result;
        fragment.commentAdapter.setComments(fragment.comments);
        fragment.commentAdapter.notifyDataSetChanged();
    }
}
