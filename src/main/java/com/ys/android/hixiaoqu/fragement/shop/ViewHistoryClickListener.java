/*
 * On a click, asks the application singleton to finish every activity but the main one, then
 * starts the browsing history activity from the cart fragment.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.activity.shop.ViewShopHistoryActivity;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;

/**
 * From the empty cart, opens the browsing history over the main screen.
 */
class ViewHistoryClickListener implements View.OnClickListener {

	final NewShoppingCartFragment fragment;

	ViewHistoryClickListener(NewShoppingCartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// This runs before startActivity, so the history screen opens on top of whatever remains
		// after the stack is trimmed.
		HiXiaoQuApplication.getInstance().finishActivitiesExceptMain();
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), ViewShopHistoryActivity.class);
		fragment.startActivity(intent);
	}
}
