/*
 * Deletes one address after the user confirms a dialog, handing a request that carries only the
 * address id to the list activity's DeleteAddressTask.
 */
package com.ys.android.hixiaoqu.activity.user;

import com.ys.android.hixiaoqu.data.address.AddressRequest;
import com.ys.android.hixiaoqu.modal.Address;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;

class AddressDeleteAction implements DialogCallback {

	final Address address;
	final AddressItemLongClickListener parent;
	
	AddressDeleteAction(AddressItemLongClickListener parent, Address address) {
		this.parent = parent;
		this.address = address;
	}
	
	@Override
	public void onConfirm() {
		// DeleteAddressTask is an inner class of the activity, so it is created on the activity
		// reached through the long-click listener.
		AddressListActivity.DeleteAddressTask task = parent.activity.new DeleteAddressTask();
		AddressRequest request = new AddressRequest();
        request.setId(address.getId());
		task.execute(request);
	}
}
