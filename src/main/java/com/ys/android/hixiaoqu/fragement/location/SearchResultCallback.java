/*
 * Receives the results of searchCommunities and replaces the fragment's searchResults and adapter
 * contents with them.
 */
package com.ys.android.hixiaoqu.fragement.location;

import com.ys.android.hixiaoqu.modal.Community;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

	class SearchResultCallback implements ListCallback<Community> {
		final SearchCommunityFragement fragment;
		SearchResultCallback(SearchCommunityFragement fragment) {this.fragment = fragment;}
		
		@Override
		public void onSuccess(List<Community> data) {
			// Pointing searchResults and the adapter at the same list keeps row taps matched to
			// the rows shown.
			fragment.searchResults = data;
			fragment.adapter.setCommunities(data);
			fragment.adapter.notifyDataSetChanged();
		}

		@Override
		public void onFailure(Integer code) {
			
		}
		
	}
