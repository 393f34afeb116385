/*
 * Reports the outcome of adding a shop to favourites on a ShopDetailsFragment: success keeps the
 * new fav id and raises the shown count, anything else shows a toast and marks the favourite as
 * unset.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class ShopFavAddCallback implements ResultCallback<OperateResult> {
	final ShopDetailsFragment fragment;
	
	ShopFavAddCallback(ShopDetailsFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void onSuccess(OperateResult result) {

        // Only the exact string "true" counts as success; a result with another value is treated
        // like a failed add.
        if (result.getSuccess().equals("true")) {
            fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(), R.string.t_fav_success));
            // The new fav id is kept in favId.
            fragment.favId = result.getFavId();
            Integer timesFav = fragment.getFavTimes();
            // The displayed count goes up by one, for example 3 shows 4. getFavTimes must be
            // non-null because it is unboxed.
            fragment.favTimesView.setText(String.valueOf(timesFav + 1));
        } else {
            fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(), R.string.t_fav_failed));
            fragment.updateFavoriteState(false);
        }
    }

    @Override
    public void onFailure(Integer resultCode, OperateResult error) {

        if (error != null && error.hasExpMsg()) {
            fragment.showLongToast(error.getExpText());
        } else {
            fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(), R.string.t_fav_error));
        }
        // Every failure, with or without a server message, ends by marking the favourite as unset.
        fragment.updateFavoriteState(false);
    }
}
