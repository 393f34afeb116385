/*
 * Receives the distance-sorted community list from LoadCommunitiesTask and makes it the list shown
 * by the fragment; a failure leaves the current list as it is.
 */
package com.ys.android.hixiaoqu.fragement.location;

import com.ys.android.hixiaoqu.modal.Community;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

	class NearCommunityDistanceCallback implements ListCallback<Community>{
		final NearCommunityFragement fragment;
		NearCommunityDistanceCallback(NearCommunityFragement fragment) {this.fragment = fragment;}
		@Override
		public void onSuccess(List<Community> data) {
			// The fragment keeps this same list object, so later pages that
			// NearCommunityNextPageCallback appends extend it.
			fragment.communities = data;
			fragment.adapter.setCommunities(data);
			fragment.adapter.notifyDataSetChanged();
		}

		@Override
		public void onFailure(Integer code) {
			
		}
		
	}
