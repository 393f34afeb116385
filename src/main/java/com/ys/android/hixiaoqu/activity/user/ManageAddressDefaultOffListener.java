/*
 * Turns the default-address choice off on ManageAddressActivity. The closed switch shows, the open
 * one hides, and isDefault becomes false. ManageAddressDefaultOnListener does the reverse.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.view.View;

class ManageAddressDefaultOffListener  implements View.OnClickListener {
	
	final ManageAddressActivity activity;
	
	ManageAddressDefaultOffListener(ManageAddressActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.defaultCloseSwitch.setVisibility(View.VISIBLE);
		activity.defaultOpenSwitch.setVisibility(View.GONE);
		activity.isDefault = false;
	}
}
