/*
 * Shows the shop prompt when the shop list comes back empty and hides it when at least one shop
 * exists.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.view.View;

import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class BuySellCenterShopCallback implements ListCallback<Shop> {
	
	final BuySellCenterActivity activity;

	BuySellCenterShopCallback(BuySellCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(List<Shop> result) {
		// A null result or a failed load leaves the prompt as it was.
		if (result != null) {
			if (result.size() == 0) {
				activity.shopPrompt.setVisibility(View.VISIBLE);
			} else {
				activity.shopPrompt.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onFailure(Integer resultCode) {
	}
}
