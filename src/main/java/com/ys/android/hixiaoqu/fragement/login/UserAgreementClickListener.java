/*
 * Opens the user agreement screen when its view is clicked, launching UserAgreementActivity
 * through the registration fragment it was built with.
 */
package com.ys.android.hixiaoqu.fragement.login;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.activity.about.UserAgreementActivity;

class UserAgreementClickListener implements View.OnClickListener {

	final RegisterFragement fragment;
	
	UserAgreementClickListener(RegisterFragement fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), UserAgreementActivity.class);
		fragment.startActivity(intent);
	}
	
}
