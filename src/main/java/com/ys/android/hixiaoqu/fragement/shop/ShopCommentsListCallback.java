/*
 * Loads the first comment list into a ShopCommentsFragment, replacing its comments, and on either
 * outcome hides loading and calls showEmptyView.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.modal.CommentItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class ShopCommentsListCallback implements ListCallback<CommentItem> {
	final ShopCommentsFragment fragment;
	
	ShopCommentsListCallback(ShopCommentsFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void onSuccess(List<CommentItem> result) {

        fragment.comments = result;
        fragment.adapter.setComments(result);
        fragment.adapter.notifyDataSetChanged();

        // Both paths end with the same two calls, so the loading indicator is never left showing
        // after a load.
        fragment.hideLoading();
        fragment.showEmptyView();
    }

    @Override
    public void onFailure(Integer resultCode) {

        fragment.hideLoading();
        fragment.showEmptyView();
    }
}
