/*
 * Reruns a search for a tapped history entry and copies its key into the search input.
 */
package com.ys.android.hixiaoqu.activity.search;

import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {

	final SearchActivity activity;
	
	HistoryItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		final String searchKey = activity.historyAdapter.getItem(pos).getKey();
		// performSearch saves this key again, with the current time.
		activity.performSearch(searchKey);
		activity.searchInput.setText(searchKey);
	}

}
