/*
 * Opens a tapped gallery item in SimpleImageActivity, passing every photo URL and description
 * together with the tapped index.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.activity.base.SimpleImageActivity;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {

    /** 父容器 */
    final GalleryActivity activity;

    GalleryItemClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(activity, SimpleImageActivity.class);
        // The viewer receives the full arrays, not one photo. galleryPos indexes into them, so
        // photoUrls and descriptions need the same order; for example, a tap on position 2 points
        // at the third URL and the third description.
        intent.putExtra("galleryUrl",
                activity.photoUrls);
        intent.putExtra("galleryDesc",
                activity.descriptions);
        intent.putExtra("galleryPos", position);
        activity.startActivity(intent);
    }
}
