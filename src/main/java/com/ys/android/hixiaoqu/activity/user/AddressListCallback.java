/*
 * Receives the loaded address list, pushes it into the activity's adapter and shows the empty view
 * when there is nothing to list.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.Address;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class AddressListCallback implements ListCallback<Address> {

	final AddressListActivity activity;
	
	AddressListCallback(AddressListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(List<Address> contentList) {
		activity.addresses = contentList;
		activity.addressAdapter.replaceAddresses(activity.addresses);
		activity.addressAdapter.notifyDataSetChanged();
		refreshEmptyView();
		// The enabled flag makes this a one-shot jump: the first empty result clears it and opens
		// the add-address screen, and while it stays false later empty results only show the empty
		// view.
		if (activity.addresses.size() == 0 && activity.enabled) {
			activity.enabled = false;
			activity.openManageAddress();
		}
	}

	@Override
	public void onFailure(Integer errorCode) {
		// On failure activity.addresses still holds the earlier list, and the empty view appears
		// only if that list was empty.
		refreshEmptyView();
	}

	protected void refreshEmptyView() {
	    if (activity.addresses.size() == 0) {
	        View emptyView = activity.findViewById(R.id.view_empty);
	        emptyView.setVisibility(View.VISIBLE);
	        activity.addressListView.setEmptyView(emptyView);
	    }
	}
}
