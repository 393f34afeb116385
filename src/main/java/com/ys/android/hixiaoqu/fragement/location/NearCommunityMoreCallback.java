/*
 * Appends a further nearby-community page, loaded by loadMoreCommunities, to the fragment's list
 * and ends the pull-to-refresh spinner.
 */
package com.ys.android.hixiaoqu.fragement.location;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.Community;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.List;

	class NearCommunityMoreCallback implements
			ListCallback<Community> {
				final NearCommunityFragement fragment;
				NearCommunityMoreCallback(NearCommunityFragement fragment) {this.fragment = fragment;}
				@Override
				public void onSuccess(List<Community> data) {
					
					// An empty page means there is no more data. The increment made before the
					// request is undone so the next pull asks for the same page, and a toast tells
					// the user.
					if (data.size() ==0) {
						fragment.pageNumber--;
						fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(), R.string.msg_no_more_data));
					}
					
					fragment.pageCommunities = data;
					fragment.communities.addAll(fragment.pageCommunities);
					fragment.adapter.setCommunities(fragment.communities);
					fragment.adapter.notifyDataSetChanged();
					fragment.refreshList.onRefreshComplete();
				}

				@Override
				public void onFailure(Integer code) {
					// Undoes the page increment and stops the spinner; the rows already shown are
					// kept.
					fragment.pageNumber--;
					fragment.refreshList.onRefreshComplete();
				}
			}
