package com.ys.android.hixiaoqu.fragement.home.tab;

import android.view.View;

/**
 * Searches for the text typed in the search box.
 */
class SearchClickListener implements View.OnClickListener {

	final TabSearchFragement fragment;

	SearchClickListener(TabSearchFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.doSearch(fragment.searchEdit.getText().toString());
	}
}
