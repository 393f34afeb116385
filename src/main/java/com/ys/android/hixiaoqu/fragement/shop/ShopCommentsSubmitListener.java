/*
 * Submits a shop comment once a user token exists and validateComment returns 0; without a token
 * it opens login.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;

import com.ys.android.hixiaoqu.util.AppUtils;

class ShopCommentsSubmitListener implements View.OnClickListener {
	
	final ShopCommentsFragment fragment;

	ShopCommentsSubmitListener(ShopCommentsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (AppUtils.hasUserToken(fragment.getActivity())) {
			int status = fragment.validateComment();

			// Any non-zero status stops here with no message, and isAdded blocks submission after
			// the fragment has left its activity.
			if (status == 0 && fragment.isAdded()) {
				fragment.submitComment();
			}
		} else {
			fragment.openLogin();
		}
	}

}
