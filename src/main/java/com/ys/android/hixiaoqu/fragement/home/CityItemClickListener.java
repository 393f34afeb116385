package com.ys.android.hixiaoqu.fragement.home;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the tapped city of the grid; openCity ignores a city that is not available yet.
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {

	final CategoryAreaFragment fragment;

	CityItemClickListener(CategoryAreaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.openCity(fragment.adapter.getItem(position));
	}
}
