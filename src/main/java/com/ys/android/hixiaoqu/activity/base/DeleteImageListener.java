/*
 * Delete-button handler for the image preview: it removes the image at the activity's selected
 * position only while that index is still inside the shared selected path list.
 */
package com.ys.android.hixiaoqu.activity.base;

import android.view.View;

import com.ys.android.hixiaoqu.adapter.ImagePickerAdapter;

class DeleteImageListener implements View.OnClickListener {
    final SimpleImageActivity activity;

     DeleteImageListener(SimpleImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        System.out.println("selectedPosition = " + activity.selectedPosition);
        if(activity.selectedPosition < ImagePickerAdapter.selectedPaths.size()) {
            activity.removeCurrentImage();
        }
    }
}
