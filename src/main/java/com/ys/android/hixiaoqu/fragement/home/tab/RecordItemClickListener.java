package com.ys.android.hixiaoqu.fragement.home.tab;

import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.modal.SearchKey;

/**
 * Searches again for the tapped record of the search history, which also fills the search box.
 */
class RecordItemClickListener implements AdapterView.OnItemClickListener {

	final TabSearchFragement fragment;

	RecordItemClickListener(TabSearchFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof SearchKey) {
			String key = ((SearchKey) item).getKey();
			fragment.searchEdit.setText(key);
			fragment.doSearch(key);
		}
	}
}
