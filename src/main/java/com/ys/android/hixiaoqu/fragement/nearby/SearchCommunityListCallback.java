/*
 * Works the same as SearchCommunityCallback: a returned community list replaces
 * SearchShopsFragement.communities and the adapter's data, then the list redraws. A failure
 * changes nothing.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import com.ys.android.hixiaoqu.modal.Community;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class SearchCommunityListCallback implements ListCallback<Community>{

	final SearchShopsFragement fragment;
	
	SearchCommunityListCallback(SearchShopsFragement fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(List<Community> result) {
		// Kept in step with the adapter, because the click listener looks communities up by row
		// position.
		fragment.communities=result;
		fragment.communityAdapter.setCommunities(result);
		fragment.communityAdapter.notifyDataSetChanged();	
	}

	@Override
	public void onFailure(Integer failedType) {
	}

}
