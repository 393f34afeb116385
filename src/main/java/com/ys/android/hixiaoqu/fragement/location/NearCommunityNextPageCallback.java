/*
 * Appends a distance-sorted page from loadNextDistancePage to the fragment's communities and stops
 * the refresh spinner.
 */
package com.ys.android.hixiaoqu.fragement.location;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.Community;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.List;

class NearCommunityNextPageCallback implements
		ListCallback<Community> {
	final NearCommunityFragement fragment;

	NearCommunityNextPageCallback(NearCommunityFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(List<Community> data) {
		// If pageNumber was raised from 2 to 3 before the call, an empty page sets it back to 2
		// and shows the no-more-data toast. Appending the empty list below then adds nothing.
		if (data.size() == 0) {
			fragment.pageNumber--;
			fragment.showLongToast(ResourceUtils.getText(
					fragment.getActivity(), R.string.msg_no_more_data));
		}

		fragment.pageCommunities = data;
		fragment.communities.addAll(fragment.pageCommunities);
		fragment.adapter.setCommunities(fragment.communities);
		fragment.adapter.notifyDataSetChanged();
		fragment.refreshList.onRefreshComplete();
	}

	@Override
	public void onFailure(Integer code) {
		// Stopping the spinner here keeps the list from staying in its refreshing state.
		fragment.pageNumber--;
		fragment.refreshList.onRefreshComplete();
	}
}
