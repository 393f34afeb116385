/*
 * Starts SimpleImageActivity from a gallery grid tap, passing the activity's photo URLs,
 * descriptions and the tapped index.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.activity.base.SimpleImageActivity;

/**
 * A tapped photo opens the image viewer on the whole gallery, at that photo.
 */
class ShopGalleryItemClickListener implements AdapterView.OnItemClickListener {

    final ShopGalleryActivity activity;

    ShopGalleryItemClickListener(ShopGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> view, View item, int position, long id) {
        Intent intent = new Intent(activity, SimpleImageActivity.class);
        // Both extras are read from the activity at click time, so they carry whatever galleryUrls
        // and galleryDescs hold then; galleryPos indexes into them.
        intent.putExtra("galleryUrl", activity.galleryUrls);
        intent.putExtra("galleryDesc", activity.galleryDescs);
        intent.putExtra("galleryPos", position);
        activity.startActivity(intent);
    }
}
