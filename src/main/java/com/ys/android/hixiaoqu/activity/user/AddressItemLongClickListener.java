/*
 * Turns a long press on an address row into a delete confirmation dialog whose confirm action is
 * an AddressDeleteAction for that row's address.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.Address;
import com.ys.android.hixiaoqu.util.DialogUtil;

class AddressItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final AddressListActivity activity;
	
	AddressItemLongClickListener(AddressListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent,
			View view, int position, long id) {
		Address address = activity.addresses.get(position);
		if (address != null) {
			AddressDeleteAction action = new AddressDeleteAction(this, address);
			String title = activity.getResources().getString(R.string.address_delete_title);
			DialogUtil.showEffectDialog(activity, title, null, true, action, null);
		}
		// Returning true consumes the long press even when no address is found, so Android does
		// not also fire the row's click handler.
		return true;
	}
}
