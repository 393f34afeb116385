/*
 * Starts a keyword search after every edit of the search box that leaves text in it.
 */
package com.ys.android.hixiaoqu.fragement.location;

import android.text.Editable;
import android.text.TextWatcher;

import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.StringUtils;

class SearchKeyTextWatcher implements TextWatcher {
	final SearchCommunityFragement fragment;

	SearchKeyTextWatcher(SearchCommunityFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Empty text is ignored, so clearing the box keeps the last results on screen.
		if (!StringUtils.isEmpty(s)) {
			// Re-reads the saved location on each edit and stores it on the fragment, because
			// queryCommunitiesByKeyword builds its request from that field. Without both
			// coordinates no query is sent.
			fragment.location = AppPreferences.getUserLocation(fragment
					.getActivity());
			if (fragment.location != null
					&& fragment.location.getLatitude() != null
					&& fragment.location.getLongitude() != null) {
				fragment.queryCommunitiesByKeyword(s.toString());
			}
		}

	}
}
