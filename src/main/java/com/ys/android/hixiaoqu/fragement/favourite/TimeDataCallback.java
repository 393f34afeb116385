/*
 * Receives a load of favourites for the time-sorted list and hands it to the adapter. It then
 * hides the loading layout and installs an empty view when there are no items.
 */
package com.ys.android.hixiaoqu.fragement.favourite;

import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.FavouriteItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class TimeDataCallback implements ListCallback<FavouriteItem> {
    final FavByTimeFragement fragment;

    TimeDataCallback(FavByTimeFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final List<FavouriteItem> items) {
        fragment.favouriteItems = items;
        fragment.favouriteAdapter.setFavourites(fragment.favouriteItems);
        fragment.favouriteAdapter.notifyDataSetChanged();
        fragment.loadingLayout.setVisibility(View.GONE);
        updateEmptyView();
    }

    @Override
    public void onFailure(Integer errorCode) {
        // On failure the earlier favouriteItems are kept and only the loading state and empty view
        // are updated.
        fragment.loadingLayout.setVisibility(View.GONE);
        updateEmptyView();
    }

    protected void updateEmptyView() {
        // An empty view is only set up while the fragment is attached; when items exist this step
        // is skipped.
        if (fragment.favouriteItems.size() == 0 && fragment.isAdded()) {
            View v = fragment.createEmptyView();
            v.setVisibility(View.VISIBLE);
            fragment.listView.setEmptyView(v.findViewById(R.id.view_empty));
        }
    }
}
