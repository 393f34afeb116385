/*
 * Forwards a tap on the taste grid to its fragment using only the position.
 */
package com.ys.android.hixiaoqu.fragement.home;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the page of the tapped taste.
 */
class FlavourItemClickListener implements AdapterView.OnItemClickListener {

	final CategoryOfTasteFragment fragment;

	FlavourItemClickListener(CategoryOfTasteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the adapter position is passed, so openFlavour must resolve it against the grid's
		// own data.
		fragment.openFlavour(position);
	}
}
