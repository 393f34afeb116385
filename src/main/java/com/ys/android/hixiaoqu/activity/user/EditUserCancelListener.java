/*
 * Cancelling the user edit closes the screen with finish, without setting a result.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.view.View;

class EditUserCancelListener  implements View.OnClickListener {
	
	final EditUserActivity activity;
	
	EditUserCancelListener(EditUserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
