/*
 * Home-icon listener that SimpleImageActivity's setupActionBar installs; a click finishes the
 * image activity and does nothing else.
 */
package com.ys.android.hixiaoqu.activity.base;

import android.view.View;

class ImageBackListener implements View.OnClickListener {
    final SimpleImageActivity activity;

     ImageBackListener(SimpleImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
