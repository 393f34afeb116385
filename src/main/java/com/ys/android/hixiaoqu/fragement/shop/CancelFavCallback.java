/*
 * Handles the reply to a cancel-favourite request for a ShopItemDetailFragment. A confirmed cancel
 * lowers the shown count and leaves the favourite state untouched; a refused or failed cancel sets
 * the state back to favoured. Both methods clear isOperating at the end.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class CancelFavCallback implements ResultCallback<OperateResult> {
	final ShopItemDetailFragment fragment;

	CancelFavCallback(final ShopItemDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(final OperateResult successResult) {
		if (successResult.getSuccess().equals("true")) {
			fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(),
					R.string.t_cancel_fav_finished));
			// 如果是取消收藏
			Integer curCount = fragment.getFavTimes();
			// Keeps the shown count from going below zero: 3 becomes "2", while 0 is left as it
			// is.
			if ((curCount - 1) >= 0) {
				fragment.favTimesText.setText(String.valueOf((curCount - 1)));
			}
		} else {
			fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(),
					R.string.t_cancel_fav_failed));
			// The cancel did not take, so the item is marked favoured again.
			fragment.setFavoriteState(true);
		}
		fragment.isOperating = false;
	}

	@Override
	public void onFailure(final Integer errorCode,
			final OperateResult failResult) {

		if (failResult != null && failResult.hasExpMsg()) {
			fragment.showLongToast(failResult.getExpText());
		} else {
			fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(),
					R.string.t_cancel_fav_unexpected));
		}

		// 取消收藏失败则修改收藏状态
		fragment.setFavoriteState(true);
		fragment.isOperating = false;
	}
}
