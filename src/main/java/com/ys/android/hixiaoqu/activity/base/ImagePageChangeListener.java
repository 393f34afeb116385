/*
 * Keeps the preview title and selection in step with the pager. On each page change it shows the
 * one-based position over the shared selected path count, so page 0 with 3 paths formats with 1
 * and 3. It also stores the position for deletion.
 */
package com.ys.android.hixiaoqu.activity.base;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.adapter.ImagePickerAdapter;
import com.ys.android.hixiaoqu.fragement.base.PageSelectedListener;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class ImagePageChangeListener implements PageSelectedListener {
    final SimpleImageActivity activity;
     ImagePageChangeListener(SimpleImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.titleView.setText(ResourceUtils.getFormattedString(activity.getActivity(), R.string.photo_preview, position + 1, ImagePickerAdapter.selectedPaths.size()));
        activity.selectedPosition = position;
    }
}
