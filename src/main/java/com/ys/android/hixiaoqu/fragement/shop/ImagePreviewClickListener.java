/*
 * Opens the full-screen image viewer when the item's cover photo is tapped, starting at position 0
 * of the gallery arrays.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.activity.base.SimpleImageActivity;

class ImagePreviewClickListener implements View.OnClickListener {
    final ShopItemDetailFragment fragment;

    ImagePreviewClickListener(ShopItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A null or empty cover url means there is nothing to show, so the tap is ignored.
        if(this.fragment.coverPhotoUrl != null && !this.fragment.coverPhotoUrl.equals("")) {
            new Intent();
            // Building the intent needs the activity, so the viewer opens only while the fragment
            // is attached.
            if(this.fragment.isAdded()) {
                Intent intent = new Intent(this.fragment.getActivity(), SimpleImageActivity.class);
                intent.putExtra("galleryUrl", this.fragment.galleryUrls);
                intent.putExtra("galleryDesc", this.fragment.galleryDescs);
                intent.putExtra("galleryPos", 0);
                this.fragment.startActivity(intent);
            }
        }

    }
}
