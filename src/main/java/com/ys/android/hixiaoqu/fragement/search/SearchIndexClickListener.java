/*
 * Turns a tap on a hot keyword into a search. Entries that are null or have a null key are
 * ignored.
 */
package com.ys.android.hixiaoqu.fragement.search;

import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.activity.search.SearchActivity;
import com.ys.android.hixiaoqu.modal.SearchKey;

// 事件
class SearchIndexClickListener implements AdapterView.OnItemClickListener {
    final SearchIndexFragement searchIndexFragment;

    SearchIndexClickListener(SearchIndexFragement searchIndexFragment) {
        this.searchIndexFragment = searchIndexFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The result of getItem is cast to SearchKey, so hotKeyAdapter must hold SearchKey
        // objects.
        SearchKey currentSearchKey = (SearchKey) searchIndexFragment.hotKeyAdapter.getItem(position);
        // When the fragment has a callback set, the key goes to that callback alone. Otherwise the
        // hosting activity runs the search itself.
        if (currentSearchKey != null && currentSearchKey.getKey() != null
                && searchIndexFragment.callback != null) {
            searchIndexFragment.callback.onKeySelected(currentSearchKey.getKey());
        } else if (currentSearchKey != null && currentSearchKey.getKey() != null) {
            // This fallback requires the fragment to be attached to a SearchActivity, or the cast
            // throws ClassCastException.
            SearchActivity activity = (SearchActivity) searchIndexFragment.getActivity();
            activity.performSearch(currentSearchKey.getKey());
            // The search is started first, and only then does the input box show the chosen key.
            activity.getSearchInput().setText(currentSearchKey.getKey());
        }
    }
}
