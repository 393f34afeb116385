/*
 * Starts cancelling one favourite from the category view once the user confirms. It finds the
 * favourite by group and child position in the fragment's adapter, then runs a CheckFavouriteTask.
 * That task's result goes to CategoryFavIdCallback, which sends the actual cancel request. While
 * the lookup runs, the fragment's loading flag is set and a progress message is shown, and the
 * later callbacks dismiss it.
 */
package com.ys.android.hixiaoqu.fragement.favourite;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.net.shop.FavouriteRequest;
import com.ys.android.hixiaoqu.modal.FavouriteItem;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;
import com.ys.android.hixiaoqu.task.impl.CheckFavouriteTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import android.util.Log;

class CategoryCancelAction implements DialogCallback {
    final FavByCategoryFragement fragment;
    final int groupPosition;
    final int childPosition;

    CategoryCancelAction(FavByCategoryFragement fragment, int groupPosition, int childPosition) {
        this.fragment = fragment;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onConfirm() {
        try {
            // Any exception from the lookup or the request, for example an index past the end of a
            // list, is caught below instead of escaping from the dialog callback.
            requestCancelFavourite(fragment.categoryAdapter.getCategory(groupPosition).getFavouriteItems().get(childPosition));
        } catch (Exception e) {
            Log.w("CategoryCancelAction", "Favourite to delete is no longer available", e);
            // The toast needs the fragment's activity, so it is only shown while the fragment is
            // attached.
            if (fragment.isAdded()) {
                fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(), R.string.t_cancel_fav_unexpected));
            }
        }
    }

    private void requestCancelFavourite(FavouriteItem favouriteItem) {
        // The task is created before the isAdded check but only runs when the fragment is
        // attached; otherwise nothing happens and no loading message appears.
        CheckFavouriteTask task = new CheckFavouriteTask(fragment.getActivity(), new CategoryFavIdCallback(this, favouriteItem));
        if (fragment.isAdded()) {
            // The lookup carries the user id, "Item" as favType and the item id as favObjId.
            FavouriteRequest shopOrder = new FavouriteRequest();
            shopOrder.setUserId(AppPreferences.getUserId(fragment.getActivity()));
            shopOrder.setFavType("Item");
            shopOrder.setFavObjId(favouriteItem.getItemId());
            task.execute(shopOrder);
            fragment.loadingEnabled = true;
            fragment.showLoadingMessage(R.string.progress_operating);
        }
    }
}
