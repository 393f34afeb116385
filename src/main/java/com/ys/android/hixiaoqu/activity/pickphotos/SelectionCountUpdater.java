/*
 * Grid item click callback that rewrites the picker title with how many images are selected out of
 * a maximum of five.
 */
package com.ys.android.hixiaoqu.activity.pickphotos;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.adapter.ImagePickerAdapter;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.view.adapter.ItemClickListener;

class SelectionCountUpdater implements ItemClickListener {
    final PickphotoActivity activity;

    SelectionCountUpdater(PickphotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick() {
        // A null selection list shows as 0 of 5 instead of calling size on it; otherwise three
        // selected paths give 3 of 5.
        if(ImagePickerAdapter.selectedPaths == null){
            this.activity.titleText.setText(ResourceUtils.getFormattedString(
                    activity.getHostActivity(), R.string.pick_photo_title, Integer.valueOf(0),
                    Integer.valueOf(5)));
        }else
             this.activity.titleText.setText(ResourceUtils.getFormattedString(activity.getHostActivity(),
                    R.string.pick_photo_title, Integer.valueOf(ImagePickerAdapter.selectedPaths.size()),
                     Integer.valueOf(5)));
    }
}
