/*
 * Logs the tap on the cart's sync-by-login control, then starts the login activity from the cart
 * fragment with an isFromLogin extra attached.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.activity.user.LoginActivity;

/**
 * "Log in to sync the cart": opens the login screen.
 */
class LoginSyncClickListener implements View.OnClickListener {

	final NewShoppingCartFragment fragment;

	LoginSyncClickListener(NewShoppingCartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		NewShoppingCartFragment.recordTapLogFor(fragment, "", "登录同步购物车");
		Intent intent = new Intent();
		// The extra is the string "True", not a boolean, so it is read back as a string.
		intent.putExtra("isFromLogin", "True");
		intent.setClass(fragment.getActivity(), LoginActivity.class);
		fragment.startActivity(intent);
	}
}
