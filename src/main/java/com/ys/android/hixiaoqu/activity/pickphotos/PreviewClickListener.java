/*
 * Opens SimpleImageActivity to preview the selected images, starting at the first one, and waits
 * for a result under request code 1017.
 */
package com.ys.android.hixiaoqu.activity.pickphotos;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.activity.base.SimpleImageActivity;
import com.ys.android.hixiaoqu.adapter.ImagePickerAdapter;

class PreviewClickListener implements View.OnClickListener {
    final PickphotoActivity activity;

    PreviewClickListener(PickphotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        
        Intent intent = new Intent(activity.getHostActivity(), SimpleImageActivity.class);

        int size = ImagePickerAdapter.selectedPaths.size();
        String[] galleryUri = new String[size];
        for (int i = 0; i < size; i++) {
        	if(ImagePickerAdapter.selectedPaths.get(i).contains("http:"))
        		galleryUri[i] = ImagePickerAdapter.selectedPaths.get(i);
        	else
        		galleryUri[i] = "file://" + ImagePickerAdapter.selectedPaths.get(i);
        }
        
        intent.putExtra("previewPickedImages", true);
        
        intent.putExtra("galleryUrl", galleryUri);
        intent.putExtra("galleryDesc", activity.galleryDescriptions);
        intent.putExtra("galleryPos", 0);
        // The preview is started for a result so that PickphotoActivity.onActivityResult refreshes
        // the title and grid when it closes.
        activity.startActivityForResult(intent, 1017);
    }
}
