/*
 * Handles the search button: with empty input it shows the search index again, otherwise it runs a
 * search with the typed text.
 */
package com.ys.android.hixiaoqu.activity.search;

import android.view.View;

import com.ys.android.hixiaoqu.util.StringUtils;

class SearchButtonClickListener implements View.OnClickListener {
	
	final SearchActivity activity;
	
	SearchButtonClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (StringUtils.isEmpty(activity.searchInput.getText()) || StringUtils.isEmpty(activity.searchInput.getText())) {
			activity.showSearchIndex();
		} else {
			final String searchKey = activity.searchInput.getText().toString();
			activity.performSearch(searchKey);
		}	
	}

}
