/*
 * Appends a further page of comments to a ShopCommentsFragment, then stops the pull-to-refresh
 * animation, hides loading and calls showEmptyView on both success and failure.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.CommentItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.List;

class ShopCommentsMoreCallback implements ListCallback<CommentItem> {

	final ShopCommentsFragment fragment;
	
	ShopCommentsMoreCallback(ShopCommentsFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void onSuccess(List<CommentItem> result) {
        // An empty page rolls pageNumber back by one, for example 4 to 3, and shows a no-more-data
        // toast; appending the empty list then changes nothing.
        if (result.size() == 0) {
            fragment.pageNumber--;
            fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(), R.string.msg_no_more_data));
        }

        fragment.pageComments = result;
        fragment.comments.addAll(fragment.pageComments);
        fragment.adapter.setComments(fragment.comments);
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshListView.onRefreshComplete();

        fragment.hideLoading();
        fragment.showEmptyView();
    }

    @Override
    public void onFailure(Integer resultCode) {
        // Failure rolls pageNumber back the same way.
        fragment.pageNumber--;
        fragment.refreshListView.onRefreshComplete();

        fragment.hideLoading();
        fragment.showEmptyView();
    }
}
