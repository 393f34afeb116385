/*
 * Closes the AskVisitorForRegister screen on click; no bind, account or login call is made here.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.view.View;

/**
 * Leaves the password screen without registering.
 */
class CancelRegisterListener implements View.OnClickListener {

	final AskVisitorForRegister activity;

	CancelRegisterListener(AskVisitorForRegister activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
