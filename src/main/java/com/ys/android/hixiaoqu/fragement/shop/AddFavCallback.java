/*
 * Handles the reply to an add-favourite request for a ShopItemDetailFragment, updating its
 * favourite id, favourite state, shown favourite count and busy flag. Both onSuccess and onFailure
 * end by clearing isOperating, so the fragment can take the next favourite action.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class AddFavCallback implements ResultCallback<OperateResult> {
	final ShopItemDetailFragment fragment;

	AddFavCallback(final ShopItemDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(final OperateResult successResult) {
		// The success flag is a string, and only the exact value "true" counts as added; any other
		// value takes the failed branch.
		if (successResult.getSuccess().equals("true")) {
			// The returned favourite id is kept in favId, as FavoriteStateCallback does.
			fragment.favId = successResult.getFavId();
			fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(),
					R.string.t_fav_success));
			fragment.setFavoriteState(true);

			// 增加收藏数量
			Integer curCount = fragment.getFavTimes();
			// The shown count is the fragment's count plus one, written straight to the view, e.g.
			// 4 becomes "5".
			fragment.favTimesText.setText(String.valueOf((curCount + 1)));
		} else {
			fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(),
					R.string.t_fav_failed));
			fragment.setFavoriteState(false);
		}
		fragment.isOperating = false;
	}

	@Override
	public void onFailure(final Integer errorCode, final OperateResult failResult) {
		if (failResult != null && failResult.hasExpMsg()) {
			fragment.showLongToast(failResult.getExpText());
		} else {
			fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(),
					R.string.t_fav_error));
		}

		// 收藏失败则修改收藏状态
		fragment.setFavoriteState(false);
		fragment.isOperating = false;
	}
}
