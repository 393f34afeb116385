/*
 * ScrollView that passes its vertical scroll offset to a TabScrollListener on every onOverScrolled
 * callback, after the normal ScrollView handling.
 */
package com.ys.android.hixiaoqu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class IndexTabScrollView extends ScrollView {

    private TabScrollListener listener;

    public IndexTabScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexTabScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY,
                                  boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Called without a null check, so setTabScrollListener must run before the view first
        // scrolls or over-scrolls.
        listener.onScrolled(scrollY);
    }

    public void setTabScrollListener(TabScrollListener listener) {
        this.listener = listener;
    }

    public static interface TabScrollListener {
        void onScrolled(int scrollY);
    }
}
