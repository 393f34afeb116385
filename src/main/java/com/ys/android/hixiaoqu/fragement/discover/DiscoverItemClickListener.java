/*
 * Opens a clicked food-culture link in a web-view screen. The item at the clicked position is
 * taken from the fragment's webUrlItems, its URL is passed through ArticleUrls.buildUrl, and
 * CommonWebviewActivity is started with the title and the built URL as the mvTitle and mvUrl
 * extras. Nothing happens for a null item or a detached fragment.
 */
package com.ys.android.hixiaoqu.fragement.discover;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.activity.CommonWebviewActivity;
import com.ys.android.hixiaoqu.url.ArticleUrls;
import com.ys.android.hixiaoqu.modal.DiscoverItem;

class DiscoverItemClickListener implements AdapterView.OnItemClickListener {

    final DiscoverFragement fragment;

    DiscoverItemClickListener(DiscoverFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position indexes webUrlItems directly, which matches the list rows because
        // webUrlAdapter was given this same list.
        DiscoverItem discoverItem = fragment.webUrlItems.get(i);
        if (discoverItem != null && fragment.isAdded()) {
            String contentUrl = ArticleUrls.buildUrl(discoverItem.getUrl());
            Intent intent = new Intent();
            intent.putExtra("mvTitle", discoverItem.getTitle());
            intent.putExtra("mvUrl", contentUrl);
            intent.setClass(fragment.getActivity(), CommonWebviewActivity.class);
            fragment.startActivity(intent);
        }
    }
}
