/*
 * Receives an index-config list load. It passes a non-null list, together with the view given at
 * construction, to IndexTabContainerFragment.refreshTopTabs. A null list or any failure leaves the
 * top tabs unchanged.
 */
package com.ys.android.hixiaoqu.fragement.home;

import android.view.View;

import com.ys.android.hixiaoqu.modal.IndexConfig;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class IndexConfigDisplayCallback implements ListCallback<IndexConfig> {

    final IndexTabContainerFragment owner;

    final View view;

    IndexConfigDisplayCallback(IndexTabContainerFragment indexTabContainerFragment, View view) {
        owner = indexTabContainerFragment;
        this.view = view;
    }

    @Override
    public void onSuccess(List<IndexConfig> configs) {
        if (configs != null) {
            owner.refreshTopTabs(configs, view);
        }
    }

    @Override
    public void onFailure(Integer errorCode) {
    }
}
