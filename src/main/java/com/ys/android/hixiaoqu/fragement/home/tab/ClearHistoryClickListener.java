package com.ys.android.hixiaoqu.fragement.home.tab;

import android.view.View;

/**
 * Footer of the search history: deletes every search record, which hides the history.
 */
class ClearHistoryClickListener implements View.OnClickListener {

	final TabSearchFragement fragment;

	ClearHistoryClickListener(TabSearchFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.recordDao.clear();
		fragment.setupRecordList();
	}
}
