/*
 * Handles the first nearby-community page from CommunityListTask: the result becomes the
 * fragment's communities list, which NearCommunityMoreCallback later extends. A failure changes
 * nothing.
 */
package com.ys.android.hixiaoqu.fragement.location;

import com.ys.android.hixiaoqu.modal.Community;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

	class NearCommunityInitCallback implements
			ListCallback<Community> {
				final NearCommunityFragement fragment;
				NearCommunityInitCallback(NearCommunityFragement fragment) {this.fragment = fragment;}
				@Override
				public void onSuccess(List<Community> data) {
					fragment.communities = data;
					fragment.adapter.setCommunities(data);
					fragment.adapter.notifyDataSetChanged();
				}

				@Override
				public void onFailure(Integer code) {
					
				}
			}
