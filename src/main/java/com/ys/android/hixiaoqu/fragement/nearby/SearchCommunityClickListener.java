/*
 * Applies a tapped community from SearchShopsFragement's list to the host activity. It writes the
 * name into the tvCommunity text view and into the activity's location. Both are reached through
 * getParentFragment().getActivity(), which must be a SelectCommunityActivity, or the cast throws
 * ClassCastException.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.location.SelectCommunityActivity;
import com.ys.android.hixiaoqu.modal.Community;

class SearchCommunityClickListener implements AdapterView.OnItemClickListener{
	final SearchShopsFragement fragment;
	
	SearchCommunityClickListener(SearchShopsFragement fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long l) {
		// Taps are ignored while communities is empty. position is one ahead of the list index, so
		// position 1 is communities.get(0).
		if (fragment.communities.size() > 0) {
			Community community = fragment.communities.get(position - 1);
			if (community != null) {
				
				final TextView communityText = (TextView) fragment.getParentFragment().getActivity()
						.findViewById(R.id.tvCommunity);
				// Baidu results carry the id, name and coordinates in getBp(), so latitude and
				// longitude are replaced too. Other communities change only the id and name and
				// keep the location's current coordinates.
				if (community.isBaiduData()) {
					communityText.setText(community.getBp().getName());
					((SelectCommunityActivity) fragment.getParentFragment()
							.getActivity()).getLocation().setCommunityId(
							community.getBp().getUid());
					((SelectCommunityActivity) fragment.getParentFragment()
							.getActivity()).getLocation().setCommunityName(
							community.getBp().getName());
					((SelectCommunityActivity) fragment.getParentFragment()
							.getActivity()).getLocation().setLatitude(
							community.getBp().getLocation().getLat());
					((SelectCommunityActivity) fragment.getParentFragment()
							.getActivity()).getLocation().setLongitude(
							community.getBp().getLocation().getLng());
				} else {
					communityText.setText(community.getName());
					((SelectCommunityActivity) fragment.getParentFragment()
							.getActivity()).getLocation().setCommunityId(
							community.getId());
					((SelectCommunityActivity) fragment.getParentFragment()
							.getActivity()).getLocation().setCommunityName(
							community.getName());
				}
			}
		}
	}

}
