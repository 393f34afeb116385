/*
 * Handles taps on the discover grid of OldHomeCategoryFragement. The tapped position is looked up
 * in the fragment's discoverAdapter, and a found item's title and URL open in
 * CommonWebviewActivity as "mvTitle" and "mvUrl".
 */
package com.ys.android.hixiaoqu.fragement.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.activity.CommonWebviewActivity;
import com.ys.android.hixiaoqu.modal.DiscoverItem;

class DiscoverItemClickListener implements AdapterView.OnItemClickListener {

    final  OldHomeCategoryFragement owner;

    DiscoverItemClickListener(OldHomeCategoryFragement homeCategoryFragement) {
        owner = homeCategoryFragement;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        DiscoverItem discoverItem = owner.discoverAdapter.getItem(position);
        // A null item or a detached fragment skips the launch; once detached, getActivity gives no
        // activity to build the intent against.
        if (discoverItem != null && owner.isAdded()) {
            Intent intent = new Intent();
            intent.putExtra("mvTitle",discoverItem.getTitle());
            intent.putExtra("mvUrl", discoverItem.getUrl());
            intent.setClass(owner.getActivity(), CommonWebviewActivity.class);
            owner.startActivity(intent);
        }
    }
}
