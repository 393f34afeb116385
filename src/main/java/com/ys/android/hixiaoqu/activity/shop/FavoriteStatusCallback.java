/*
 * Sets the favorite icon from the server's answer on whether the item is already favorited, and
 * stores the returned favorite id when it is.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

/**
 * 查询是否收藏的回调
 */
class FavoriteStatusCallback implements ResultCallback<OperateResult> {
	final WebViewShopItemDetailActivity activity;

	FavoriteStatusCallback(WebViewShopItemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(OperateResult result) {
		// Only a success flag of "true" means favorited; a null result falls to the unfavorited
		// branch.
		if (result != null && result.getSuccess().equals("true")) {
			activity.favId = result.getFavId();
			activity.updateFavoriteIcon(true);
		} else {
			activity.updateFavoriteIcon(false);
		}
	}

	/**
	 * Failures leave the icon and favId as they were.
	 */
	@Override
	public void onFailure(Integer errorCode, OperateResult result) {
	}

}
