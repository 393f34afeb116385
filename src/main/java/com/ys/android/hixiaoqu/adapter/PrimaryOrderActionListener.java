package com.ys.android.hixiaoqu.adapter;

import android.view.View;

class PrimaryOrderActionListener implements View.OnClickListener {

	final int position;
	final int group;
	final BuyerOrderAdapter adapter;
	final View view;

	PrimaryOrderActionListener(BuyerOrderAdapter orderAdapter, int positionParam,
			View viewParam, int groupParam) {
		this.adapter = orderAdapter;
		this.position = positionParam;
		this.view = viewParam;
		this.group = groupParam;
	}

	@Override
	public void onClick(View v) {
		if (this.adapter.callback != null) {
			// Reports the primary action (pay, confirm receipt or delete, by status) with the
			// position, view and group captured at bind time. With no callback set, the click does
			// nothing.
			this.adapter.callback.onActionClick(this.position, this.view, this.group);
		}
	}
}
