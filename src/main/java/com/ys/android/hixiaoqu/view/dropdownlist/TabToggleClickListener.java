package com.ys.android.hixiaoqu.view.dropdownlist;

import android.view.View;

class TabToggleClickListener implements View.OnClickListener {
	final ExpandTabView tabView;
	final int position;

	TabToggleClickListener(ExpandTabView tabView, int position) {
		this.tabView = tabView;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The button has already flipped its own checked state; toggle sets the state it keeps.
		tabView.toggle(position);
	}
}
