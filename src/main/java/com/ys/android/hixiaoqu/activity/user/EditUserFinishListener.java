/*
 * Tapping finish only closes the edit screen; nothing is saved or returned here.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.view.View;

class EditUserFinishListener implements View.OnClickListener {

	final EditUserActivity activity;
	
	EditUserFinishListener(EditUserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
