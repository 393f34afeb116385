package com.ys.android.hixiaoqu.activity.user;

import android.view.View;

/**
 * Save in the action bar: once the password passes its checks, the visitor's mobile is bound.
 */
class SavePasswordListener implements View.OnClickListener {

	final AskVisitorForRegister activity;

	SavePasswordListener(AskVisitorForRegister activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.validatePassword() == 0) {
			activity.bindMobile();
		}
	}
}
