/*
 * Handles a tap on a nearby community. It shows the community's name in the host activity, copies
 * its id, name and coordinates into the activity's location, confirms the selection, and then
 * submits the choice through the fragment.
 */
package com.ys.android.hixiaoqu.fragement.location;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.location.SelectCommunityActivity;
import com.ys.android.hixiaoqu.modal.Community;

	class NearCommunityItemClickListener implements
			AdapterView.OnItemClickListener {
				final NearCommunityFragement fragment;
				
				NearCommunityItemClickListener(NearCommunityFragement fragment) {this.fragment = fragment;}
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// The size check ignores taps while nothing has loaded.
					if (fragment.communities.size() > 0) {
						// Row positions run one ahead of list indexes, so tapping position 1 picks
						// communities.get(0).
						Community community = fragment.communities.get(position - 1);
						if (community != null) {
							// The label and the location are both reached through the parent
							// fragment's activity, which must be a SelectCommunityActivity.
							TextView tvCommunity = (TextView) fragment.getParentFragment().getActivity().findViewById(R.id.tvCommunity);
							tvCommunity.setText(community.getBp().getName());
							SelectCommunityActivity selectActivity = (SelectCommunityActivity) fragment.getParentFragment().getActivity();
							selectActivity.getLocation().setCommunityId(community.getBp().getUid());
							selectActivity.getLocation().setCommunityName(community.getBp().getName());
							selectActivity.getLocation().setLatitude(community.getBp().getLocation().getLat());
							selectActivity.getLocation().setLongitude(community.getBp().getLocation().getLng());
							((SelectCommunityActivity) fragment.getActivity()).confirmSelection();
							fragment.submitSelectedCommunity(community);
						}
					}
				}
			}
