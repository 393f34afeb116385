/*
 * Handles the reply to an add-favorite request for the shown item. A "true" flag stores the
 * returned favorite id and shows the favorited icon. Any other flag, or a failed request, shows a
 * failure toast and the unfavorited icon. Every path clears requesting, so the flag is released on
 * each outcome.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class FavoriteAddCallback implements ResultCallback<OperateResult> {
	final WebViewShopItemDetailActivity activity;

	FavoriteAddCallback(WebViewShopItemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(OperateResult result) {
		if ("true".equals(result.getSuccess())) {
			// Keeps the returned favorite id in favId while the icon shows the item as
			// favorited.
			activity.favId = result.getFavId();
			activity.showLongToast(ResourceUtils.getText(activity.getSelf(), R.string.t_fav_success));
			activity.updateFavoriteIcon(true);
		} else {
			activity.showLongToast(ResourceUtils.getText(activity.getSelf(), R.string.t_fav_failed));
			activity.updateFavoriteIcon(false);
		}
		activity.requesting = false;
	}

	@Override
	public void onFailure(Integer errorCode, OperateResult result) {
		if (result != null && result.hasExpMsg()) {
			activity.showLongToast(result.getExpText());
		} else {
			activity.showLongToast(ResourceUtils.getText(activity.getSelf(), R.string.t_fav_error));
		}
		activity.updateFavoriteIcon(false);
		activity.requesting = false;
	}
}
