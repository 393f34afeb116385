/*
 * Starts cancelling a favourite from the time-sorted list once the user confirms. It takes the
 * adapter item at the stored position and runs a CheckFavouriteTask, whose result goes to
 * TimeFavIdCallback to send the cancel request. A loading message is shown while the tasks run.
 */
package com.ys.android.hixiaoqu.fragement.favourite;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.net.shop.FavouriteRequest;
import com.ys.android.hixiaoqu.modal.FavouriteItem;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;
import com.ys.android.hixiaoqu.task.impl.CheckFavouriteTask;
import com.ys.android.hixiaoqu.util.AppPreferences;

class TimeCancelAction implements DialogCallback {
    final FavByTimeFragement fragment;
    final int position;

    TimeCancelAction(FavByTimeFragement fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        requestCancelFavourite(fragment.favouriteAdapter.getItem(position));
    }

    private void requestCancelFavourite(FavouriteItem favouriteItem) {
        // The task is created before the isAdded check but only executed when the fragment is
        // attached; otherwise no request is sent and no loading message appears.
        CheckFavouriteTask task = new CheckFavouriteTask(fragment.getActivity(), new TimeFavIdCallback(this, favouriteItem));
        if (fragment.isAdded()) {
            // Lookup fields: the user id, "Item" as favType and the item id as favObjId.
            FavouriteRequest shopOrder = new FavouriteRequest();
            shopOrder.setUserId(AppPreferences.getUserId(fragment.getActivity()));
            shopOrder.setFavType("Item");
            shopOrder.setFavObjId(favouriteItem.getItemId());
            task.execute(shopOrder);
            // The loading flag and message are set only after the task has started; the result
            // callbacks dismiss the message.
            fragment.loadingEnabled = true;
            fragment.showLoadingMessage(R.string.progress_operating);
        }
    }

}
