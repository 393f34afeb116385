/*
 * Receives the hot search keywords and shows them through hotKeyAdapter. On success hotKeys is
 * replaced and handed to the adapter. Either outcome hides loadingView, so the indicator comes
 * down whether the request worked or not.
 */
package com.ys.android.hixiaoqu.fragement.search;

import android.view.View;

import com.ys.android.hixiaoqu.modal.SearchKey;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

// 热搜回调
class SearchIndexCallback implements ListCallback<SearchKey> {
    final SearchIndexFragement searchIndexFragment;

    SearchIndexCallback(SearchIndexFragement searchIndexFragment) {
        this.searchIndexFragment = searchIndexFragment;
    }

    @Override
    public void onSuccess(List<SearchKey> data) {
        searchIndexFragment.hotKeys = data;
        searchIndexFragment.hotKeyAdapter.setKeys(searchIndexFragment.hotKeys);
        searchIndexFragment.hotKeyAdapter.notifyDataSetChanged();
        searchIndexFragment.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Integer msgCode) {
        searchIndexFragment.loadingView.setVisibility(View.GONE);
    }
}
