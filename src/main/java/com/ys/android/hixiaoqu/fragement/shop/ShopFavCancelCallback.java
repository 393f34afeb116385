/*
 * Reports the outcome of removing a shop from favourites on a ShopDetailsFragment: success lowers
 * the shown count, while a rejected or failed request shows a toast and marks the favourite as set
 * again.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class ShopFavCancelCallback implements ResultCallback<OperateResult> {
	final ShopDetailsFragment fragment;
	
	ShopFavCancelCallback(ShopDetailsFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void onSuccess(OperateResult result) {

        // A success value other than exactly "true" is handled like a failure, restoring the set
        // state.
        if (result.getSuccess().equals("true")) {
            fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(), R.string.t_cancel_fav_finished));
            // The displayed count drops by one but never below zero. For example, 3 shows 2 and 0
            // stays 0. getFavTimes must be non-null because it is unboxed here.
            Integer timesFav = fragment.getFavTimes();
            if (timesFav - 1 >= 0) {
                fragment.favTimesView.setText(String.valueOf(timesFav - 1));
            }
        } else {
            fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(), R.string.t_cancel_fav_failed));
            fragment.updateFavoriteState(true);
        }
    }

    @Override
    public void onFailure(Integer resultCode, OperateResult error) {

        // Unlike the add callback, failure is handled only while the fragment is attached; a
        // detached fragment gets no toast and no state change.
        if (fragment.isAdded()) {
            if (error != null && error.hasExpMsg()) {
                fragment.showLongToast(error.getExpText());
            } else {
                fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(), R.string.t_cancel_fav_unexpected));
            }
            fragment.updateFavoriteState(true);
        }
    }
}
