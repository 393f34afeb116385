/*
 * Appends a further page of comments, loaded by a pull-up, to the ShopItemCommentFragment list. On
 * failure or an empty page the page number is stepped back by one, and both paths end the pull
 * spinner.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.CommentItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.List;

class ItemCommentMoreCallback implements ListCallback<CommentItem> {
    final ShopItemCommentFragment fragment;

    ItemCommentMoreCallback(final ShopItemCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(final Integer error) {
        // Steps the page number back by one, e.g. from 3 to 2.
        fragment.pageNumber--;
        fragment.pullListView.onRefreshComplete();
    }

    @Override
    public void onSuccess(final List<CommentItem> result) {
        if (result.size() == 0) {
            fragment.pageNumber--;
            fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(),
                    R.string.msg_no_more_data));
        }

        // The page is appended, so the list grows across pages; an empty page adds nothing but
        // still refreshes the adapter.
        fragment.cachedComments = result;
        fragment.comments.addAll(fragment.cachedComments);
        fragment.commentAdapter.setComments(fragment.comments);
        fragment.commentAdapter.notifyDataSetChanged();
        fragment.pullListView.onRefreshComplete();
    }
}
