/*
 * Handles a tap on an address row: in pick mode it returns the tapped address to the caller and
 * closes the list, otherwise it opens the address editor for that address.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.Address;

class AddressItemClickListener implements AdapterView.OnItemClickListener {

	final AddressListActivity activity;
	
	AddressItemClickListener(AddressListActivity activity) {
		this.activity= activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Address address = activity.addresses.get(position);
		if (address != null) {
			// Both branches put the address under the key "addressObject".
			if (activity.pickMode) {
				Intent data = new Intent();
				data.putExtra("addressObject", address);
				// setResult has to come before finish, or the caller never receives the chosen
				// address.
				activity.setResult(AppConstants.STATUS_SUCCESS.intValue(), data);
				activity.finish();
			} else {
				Intent intent = new Intent();
				intent.putExtra("addressObject", address);
				intent.setClass(activity, ManageAddressActivity.class);
				activity.startActivity(intent);
			}
		}
	}
}
