package com.ys.android.hixiaoqu.fragement.mime;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling at the end of the list loads my comments again; the list comes whole, unpaged.
 */
class CommentsLoadMoreListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final MyCommentsFragement fragment;

	CommentsLoadMoreListener(MyCommentsFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadComments();
	}
}
