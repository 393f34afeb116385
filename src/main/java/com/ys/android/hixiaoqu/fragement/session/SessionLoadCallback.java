/*
 * Receives SessionListTask's result for a SessionFragement. On success it gives the list to the
 * fragment's adapter and redraws the view. On failure the list keeps what it already showed.
 */
package com.ys.android.hixiaoqu.fragement.session;

import com.ys.android.hixiaoqu.modal.SessionItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class SessionLoadCallback implements ListCallback<SessionItem> {

	final SessionFragement fragment;

	SessionLoadCallback(SessionFragement fragement) {
		this.fragment = fragement;
	}

	@Override
	public void onSuccess(List<SessionItem> list) {
		// The task's list replaces the adapter's items, so the fragment's own sessionItems field
		// no longer backs the view.
		fragment.sessionAdapter.setItems(list);
		fragment.sessionAdapter.notifyDataSetChanged();

	}

	@Override
	public void onFailure(Integer errorCode) {

	}

}
