/*
 * Home-icon listener that SimpleImageActivity's setupActionBarWithLayout installs; a click
 * finishes the image activity and leaves the selected paths untouched.
 */
package com.ys.android.hixiaoqu.activity.base;

import android.view.View;

class ImageCloseListener implements View.OnClickListener {
    final SimpleImageActivity activity;

     ImageCloseListener(SimpleImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
