/*
 * Receives the activity item list for the index tab and passes it to the fragment while the
 * fragment is attached; a null list or a detached fragment is only logged, and failures are
 * ignored.
 */
package com.ys.android.hixiaoqu.fragement.home;

import android.util.Log;

import com.ys.android.hixiaoqu.modal.ActivityItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class ActivityItemsCallback implements ListCallback<ActivityItem> {

	final IndexTabFragement indexFragment;

	ActivityItemsCallback(IndexTabFragement fragement) {
		this.indexFragment = fragement;
	}

	@Override
	public void onSuccess(List<ActivityItem> result) {
		// The isAdded check stops a late reply from touching a fragment that is no longer attached
		// to its activity.
		if (result != null && indexFragment.isAdded()) {
			Log.d("hixiaoqu", "[itf data:" + indexFragment.getTabTitle()
					+ "] findActivityItems size:" + result.size());
			indexFragment.attachActivityItems(result);
		} else {
			Log.d("hixiaoqu", "[itf data:" + indexFragment.getTabTitle()
					+ "] findActivityItems is empty");
		}
	}

	@Override
	public void onFailure(Integer errorCode) {
	}
}
