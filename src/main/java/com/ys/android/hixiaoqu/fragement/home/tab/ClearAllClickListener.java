package com.ys.android.hixiaoqu.fragement.home.tab;

import android.view.View;

/**
 * Footer of the key list: deletes every search record; the list then shows the hot keys alone.
 */
class ClearAllClickListener implements View.OnClickListener {

	final TabSearchFragement fragment;

	ClearAllClickListener(TabSearchFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.recordDao.clear();
		fragment.refreshKeyList();
	}
}
