/*
 * Starts a community search for SearchShopsFragement after each edit of the search box, using the
 * edited text as the query.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import android.text.Editable;
import android.text.TextWatcher;

import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.StringUtils;

/**
 * 搜索框文本值改变监听切换事件处理
 */
class SearchShopsTextWatcher implements TextWatcher {

	final SearchShopsFragement fragment;

	SearchShopsTextWatcher(final SearchShopsFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {
	}

	@Override
	public void afterTextChanged(final Editable s) {
		// Empty text triggers nothing. The stored user location is read again on every edit and
		// saved on the fragment. The search runs only when that location has both latitude and
		// longitude.
		if (!StringUtils.isEmpty(s)) {
			fragment.location = AppPreferences
					.getUserLocation(fragment.getActivity());
			if (fragment.location != null
					&& fragment.location.getLatitude() != null
					&& fragment.location.getLongitude() != null) {
				fragment.fetchCommunities(s.toString());
			}

		}
	}

}
