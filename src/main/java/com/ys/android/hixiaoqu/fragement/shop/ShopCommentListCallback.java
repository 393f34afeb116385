/*
 * Fills a ShopCommentFragment's comment list from a load result and hides its loading view whether
 * the load succeeded or failed.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;

import com.ys.android.hixiaoqu.modal.CommentItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class ShopCommentListCallback implements ListCallback<CommentItem> {
	final ShopCommentFragment fragment;
	
	ShopCommentListCallback(ShopCommentFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void onSuccess(List<CommentItem> result) {
        // The result replaces the fragment's comments and is handed to the adapter, which is then
        // told to redraw.
        fragment.comments = result;
        fragment.adapter.setComments(fragment.comments);
        fragment.adapter.notifyDataSetChanged();
        fragment.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Integer resultCode) {
        fragment.loadingView.setVisibility(View.GONE);
    }
}
