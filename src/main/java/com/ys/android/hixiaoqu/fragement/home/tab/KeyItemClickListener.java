package com.ys.android.hixiaoqu.fragement.home.tab;

import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.modal.SearchKey;

/**
 * Searches for the tapped hot or recent key, which also fills the search box. The label row and
 * the clear-all footer start nothing.
 */
class KeyItemClickListener implements AdapterView.OnItemClickListener {

	final TabSearchFragement fragment;

	KeyItemClickListener(TabSearchFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof SearchKey && !((SearchKey) item).isTitle()) {
			String key = ((SearchKey) item).getKey();
			fragment.searchEdit.setText(key);
			fragment.doSearch(key);
		}
	}
}
