package com.ys.android.hixiaoqu.fragement.home.tab;

import com.ys.android.hixiaoqu.fragement.search.SearchIndexFragement;

/**
 * A hot key tapped in the search index is searched for here, and fills the search box.
 */
class IndexCallback implements SearchIndexFragement.Callback {

	final TabSearchFragement fragment;

	IndexCallback(TabSearchFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onKeySelected(String key) {
		fragment.searchEdit.setText(key);
		fragment.doSearch(key);
	}
}
