/*
 * Shows the loaded user messages in the list, hides the loading indicator, and shows the empty
 * view when there are no messages, on success and on failure alike.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.UserMessage;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class MsgListLoadCallback implements ListCallback<UserMessage> {

	final MsgListActivity activity;
	
	MsgListLoadCallback(MsgListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(List<UserMessage> result) {
		// The activity keeps this list, and MsgListDeleteAllAction later copies this same list into
		// the delete task.
		activity.messages = result;
		activity.adapter.setMessages(activity.messages);
		activity.adapter.notifyDataSetChanged();
		// The loading view is hidden before the empty-view check in both paths.
		activity.loadingView.setVisibility(View.GONE);
		refreshEmptyView();
	}

	@Override
	public void onFailure(Integer resultCode) {
		activity.loadingView.setVisibility(View.GONE);
		// On failure, messages keeps its earlier value, and that value decides whether the empty
		// view shows.
		refreshEmptyView();
	}

	protected void refreshEmptyView() {
	    // This only ever shows the empty view; nothing here hides it again.
	    if (activity.messages.size() == 0) {
	        View emptyView = activity.findViewById(R.id.view_empty);
	        emptyView.setVisibility(View.VISIBLE);
	        activity.listView.setEmptyView(emptyView);
	    }
	}
}
