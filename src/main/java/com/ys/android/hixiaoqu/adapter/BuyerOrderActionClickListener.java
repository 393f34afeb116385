/*
 * Reports a tap on an order's action button to the adapter's callback as onCancelClick. It passes
 * the position, view and group captured at bind time, not the clicked view; without a callback the
 * tap does nothing.
 */
package com.ys.android.hixiaoqu.adapter;

import android.view.View;

class BuyerOrderActionClickListener implements View.OnClickListener {

	final int position;
	final int group;
	final BuyerOrderAdapter adapter;
	final View view;

	BuyerOrderActionClickListener(BuyerOrderAdapter orderAdapter, int positionParam,
			View viewParam, int groupParam) {
		this.adapter = orderAdapter;
		this.position = positionParam;
		this.view = viewParam;
		this.group = groupParam;
	}

	@Override
	public void onClick(View v) {
		if (this.adapter.callback != null) {
			this.adapter.callback.onCancelClick(this.position, this.view, this.group);
		}
	}
}
