/*
 * Base fragment for banner carousels: it keeps a row of dot images in indicatorContainer, one per
 * banner in bannerAdapter, and highlights the dot at a given index. Dots are built only when there
 * are two or more banners. Both methods return early unless the fragment is attached to an
 * activity, because they need its resources and activity.
 */
package com.ys.android.hixiaoqu.fragement.home;

import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.adapter.BannerAdapter;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;

public class BaseBannerFragement extends BaseFragement {

    protected LinearLayout indicatorContainer;
    protected BannerAdapter bannerAdapter;
    /**
     * Dot size in pixels, since LinearLayout.LayoutParams takes pixel values.
     */
    protected int pointHeight = 12;
    protected int pointWidth = 12;
    /** Most banners a subclass shows; set before its banners load. */
    protected int bannerLimit;

    /**
     * Marks the dot at index as selected and every other dot as normal; an index outside 0 to
     * count-1 leaves all dots normal.
     */
    protected void selectIndicator(int index) {
        if (!isAdded()) {
            return;
        }
        int size = bannerAdapter.getCount();
        if (size > 1) {
            for (int i = 0; i < size; i++) {
                ImageView iv = (ImageView) indicatorContainer.getChildAt(i);
                if (iv != null) {
                    if (i == index) {
                        iv.setImageDrawable(getResources().getDrawable(
                                R.drawable.ic_banner_point_selected));
                    } else {
                        iv.setImageDrawable(getResources().getDrawable(
                                R.drawable.ic_banner_point_normal));
                    }
                } else {
                    // A missing dot means the row is out of step with the adapter, so the row is
                    // rebuilt and the loop carries on with the new children.
                    rebuildIndicators();
                }
            }
        }
    }

    protected void rebuildIndicators() {
        if (!isAdded()) {
            return;
        }
        int size = bannerAdapter.getCount();
        // Existing dots are removed first so repeated calls never leave more dots than banners.
        if (indicatorContainer.getChildCount() > 0) {
            indicatorContainer.removeAllViews();
            Log.w("hixiaoqu", "remove all children");
        }
        if (size > 1) {
            for (int i = 0; i < size; i++) {
                ImageView v = new ImageView(getActivity());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(pointWidth, pointHeight);
                lp.rightMargin = 10;
                v.setLayoutParams(lp);
                // Only the first dot gets a drawable; the others stay blank until selectIndicator
                // sets them.
                if (i == 0) {
                    v.setImageDrawable(getResources().getDrawable(
                            R.drawable.ic_banner_point_selected));
                }
                indicatorContainer.addView(v);
            }
        }
    }
}
