/*
 * Receives the home index configs and builds the top tabs into the view given at construction,
 * then hides the loading indicator.
 */
package com.ys.android.hixiaoqu.fragement.home;

import android.util.Log;
import android.view.View;

import com.ys.android.hixiaoqu.modal.IndexConfig;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class IndexConfigLoadCallback implements ListCallback<IndexConfig> {
    final IndexTabContainerFragment owner;

    /**
     * This is the target handed to initTopTabs, kept because the result arrives after
     * construction.
     */
    final View view;

    IndexConfigLoadCallback(IndexTabContainerFragment indexTabContainerFragment, View view) {
        owner = indexTabContainerFragment;
        this.view = view;
    }

    @Override
    public void onSuccess(List<IndexConfig> configs) {
        Log.d("hixiaoqu", "findIndexDataTask:" + (configs == null ? "empty" : configs.size()));
        // A null list skips tab building, but loading is hidden either way.
        if (configs != null) {
            owner.initTopTabs(configs, view);
        }
        owner.hideLoading();
    }

    @Override
    public void onFailure(Integer errorCode) {
        // The error code is dropped and no tabs are built.
        owner.hideLoading();
    }
}
