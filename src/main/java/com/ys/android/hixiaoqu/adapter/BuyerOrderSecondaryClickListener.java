package com.ys.android.hixiaoqu.adapter;

import android.view.View;

class BuyerOrderSecondaryClickListener implements View.OnClickListener {

	final int position;
	final int group;
	final BuyerOrderAdapter adapter;
	final View view;

	BuyerOrderSecondaryClickListener(BuyerOrderAdapter orderAdapter, int positionParam,
			View viewParam, int groupParam) {
		this.adapter = orderAdapter;
		this.position = positionParam;
		this.view = viewParam;
		this.group = groupParam;
	}

	@Override
	public void onClick(View v) {
		// Same as the action button, but reports onBuyAgainClick. The captured position, view and
		// group are passed, not v. With no callback, the click does nothing.
		if (this.adapter.callback != null) {
			this.adapter.callback.onBuyAgainClick(this.position, this.view, this.group);
		}
	}
}
