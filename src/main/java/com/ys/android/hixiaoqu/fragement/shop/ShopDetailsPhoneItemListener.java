/*
 * Records the tapped row as the selected phone number in the shop details fragment's adapter and
 * redraws the list to show the choice.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;
import android.widget.AdapterView;

class ShopDetailsPhoneItemListener implements AdapterView.OnItemClickListener {
	final ShopDetailsFragment fragment;
	
	ShopDetailsPhoneItemListener(ShopDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.phoneNumberAdapter.setSelectedIndex(position);
        fragment.phoneNumberAdapter.notifyDataSetChanged();
	}
}
