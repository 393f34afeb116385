package com.ys.android.hixiaoqu.fragement.login;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.activity.user.ForgetPwdActivity;

/**
 * Opens the forgotten-password screen.
 */
class ForgetPwdClickListener  implements View.OnClickListener {
	final LoginFragement fragment;

	/**
	 * Instantiates a new forget pwd click listener.
	 *
	 * @param	fragment the fragment
	 */
	ForgetPwdClickListener (LoginFragement fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) { 
		
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), ForgetPwdActivity.class);
		fragment.startActivity(intent);
		
	}
}
