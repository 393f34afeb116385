/*
 * Clears all saved search keys, then rebuilds the history list from the store so the screen shows
 * the cleared state.
 */
package com.ys.android.hixiaoqu.activity.search;

import android.view.View;

class ClearHistoryClickListener implements View.OnClickListener {
	
	final SearchActivity activity;
	
	ClearHistoryClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.searchRecordDao.clear();
		activity.loadSearchHistory();
	}

}
