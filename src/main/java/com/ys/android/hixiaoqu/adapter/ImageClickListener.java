/*
 * Click handler for images in ImageAdapter that holds the adapter but takes no action when
 * clicked.
 */
package com.ys.android.hixiaoqu.adapter;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
    final ImageAdapter adapter;

    ImageClickListener(ImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Clicks on the image are ignored.
    }
}
