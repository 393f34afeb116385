/*
 * Turns the default-address choice on. The open switch shows, the closed one hides, and isDefault
 * becomes true. This reverses ManageAddressDefaultOffListener.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.view.View;

class ManageAddressDefaultOnListener  implements View.OnClickListener {
	
	final ManageAddressActivity activity;
	
	ManageAddressDefaultOnListener(ManageAddressActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.defaultCloseSwitch.setVisibility(View.GONE);
		activity.defaultOpenSwitch.setVisibility(View.VISIBLE);
		activity.isDefault = true;
	}
}
