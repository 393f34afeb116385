/*
 * Opens the owning banner fragment's banner in CommonWebviewActivity when tapped. The title goes
 * in as "mvTitle" and the content URL as "mvUrl". The intent is built against the fragment's
 * hostContext and started through the fragment itself.
 */
package com.ys.android.hixiaoqu.fragement.home;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.activity.CommonWebviewActivity;

class BannerClickListener implements View.OnClickListener {
    final HomeBannerFragment owner;

    BannerClickListener(HomeBannerFragment homeBannerFragment) {
        owner = homeBannerFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("mvTitle", owner.banner.getTitle());
        intent.putExtra("mvUrl",owner.banner.getContentUrl());
        intent.setClass(owner.hostContext, CommonWebviewActivity.class);
        owner.startActivity(intent);
    }
}
