package com.ys.android.hixiaoqu.fragement.mime;

import com.ys.android.hixiaoqu.modal.CommentItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

/**
 * Shows the loaded list of my comments; the empty view follows the list held, after success and
 * failure alike.
 */
class CommentsCallback implements ListCallback<CommentItem> {
	final MyCommentsFragement fragment;

	CommentsCallback(MyCommentsFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(List<CommentItem> result) {
		fragment.commentItems = result;
		fragment.adapter.setComments(fragment.commentItems);
		fragment.adapter.notifyDataSetChanged();
		fragment.updateEmptyView();
	}

	@Override
	public void onFailure(Integer errorCode) {
		fragment.updateEmptyView();
	}
}
