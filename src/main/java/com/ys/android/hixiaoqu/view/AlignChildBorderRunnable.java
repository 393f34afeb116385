package com.ys.android.hixiaoqu.view;

/**
 * Scrolls the released scroller to the nearest child border and updates its arrows for that
 * position. With children 100 wide, a release at scrollX 160 settles at 200, one at 140 at 100.
 */
class AlignChildBorderRunnable implements Runnable {

    final AutoAlignChildBorderHsv hsv;

    AlignChildBorderRunnable(AutoAlignChildBorderHsv hsv) {
        this.hsv = hsv;
    }

    @Override
    public void run() {
        int childWidth = hsv.getFirstChildWidth();
        // Before the first layout the width is 0 and there is no border to align to.
        if (childWidth > 0) {
            int scrollX = Math.round((float) hsv.getScrollX() / childWidth) * childWidth;
            hsv.smoothScrollTo(scrollX, 0);
            hsv.updateArrows(scrollX, childWidth);
        }
    }
}
