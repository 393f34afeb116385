/*
 * Handles the next page of comments for a ShopCommentFragment, appending it to the comments
 * already shown and ending the pull-to-refresh animation.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.CommentItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.List;

class ShopCommentMoreCallback implements ListCallback<CommentItem> {
	final ShopCommentFragment fragment;
	
	ShopCommentMoreCallback(ShopCommentFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void onSuccess(List<CommentItem> result) {
        // An empty page steps pageNumber back by one, for example 3 to 2, and shows a no-more-data
        // toast; the empty list is still appended, which adds nothing.
        if (result.size() == 0) {
            fragment.pageNumber--;
            fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(), R.string.msg_no_more_data));
        }

        fragment.pageComments = result;
        fragment.comments.addAll(fragment.pageComments);
        fragment.adapter.setComments(fragment.comments);
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshListView.onRefreshComplete();
    }

    @Override
    public void onFailure(Integer resultCode) {
        fragment.pageNumber--;
        fragment.refreshListView.onRefreshComplete();
    }
}
