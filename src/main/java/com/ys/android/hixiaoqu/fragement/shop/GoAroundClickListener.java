package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;

import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;

/**
 * "Go around" on the empty cart: closes the screens above the main one.
 */
class GoAroundClickListener implements View.OnClickListener {

	final NewShoppingCartFragment fragment;

	GoAroundClickListener(NewShoppingCartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		HiXiaoQuApplication.getInstance().finishActivitiesExceptMain();
	}
}
