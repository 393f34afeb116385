/*
 * Each pull on my comments list calls loadComments again.
 */
package com.ys.android.hixiaoqu.fragement.mime;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the list reloads my comments.
 */
class CommentsRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	/**
	 * The fragment is the only state this listener holds.
	 */
	final MyCommentsFragement fragment;

	CommentsRefreshListener(MyCommentsFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadComments();
	}
}
