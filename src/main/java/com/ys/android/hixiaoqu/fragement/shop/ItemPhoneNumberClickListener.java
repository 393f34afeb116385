/*
 * Marks the tapped number as chosen in the detail fragment's phone list and redraws it, so the
 * call dialog's confirm dials that number.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;
import android.widget.AdapterView;

class ItemPhoneNumberClickListener implements AdapterView.OnItemClickListener {
	final ShopItemDetailFragment fragment;

	ItemPhoneNumberClickListener(final ShopItemDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		fragment.phoneNumberAdapter.setSelectedIndex(position);
		fragment.phoneNumberAdapter.notifyDataSetChanged();
	}
}
