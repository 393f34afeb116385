/*
 * Horizontal scroll view that reports finger drags to an optional listener and, when the finger
 * lifts, posts an alignment runnable to a Handler the caller supplies. Each move cancels any
 * pending alignment, so snapping runs only after the drag ends. It also toggles optional left and
 * right arrow images from the scroll position, measured in widths of the first item inside the
 * child LinearLayout and scaled by the left and right factors. A Handler has to be set through
 * setHandler or setHandlerCompat before the first drag, because onTouchEvent uses it without a
 * null check.
 */
package com.ys.android.hixiaoqu.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 只支持左右两个方向滚动，自动对齐到子view的边框
 */
public class AutoAlignChildBorderHsv extends HorizontalScrollView {

    Handler handler;

    ScrollListener scrollListener;

    public static interface ScrollListener {
        void onScroll(ScrollState scrollState, int currentX, int flingX);
    }

    public static enum ScrollState {
        IDLE, TOUCH_SCROLL, FLING;
    }

    ScrollState scrollState = ScrollState.IDLE;

    private ImageView leftArrow;

    private ImageView rightArrow;

    /**
     * 左侧的因子
     */
    private int leftFactor = 1;

    /**
     * 右侧的因子，1表示最右侧位置为宽度
     */
    private int rightFactor = 1;

    int lastX = -9999999;

    int flingThreshold = 50;

    public AutoAlignChildBorderHsv(Context context) {
        super(context);
    }

    public AutoAlignChildBorderHsv(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoAlignChildBorderHsv(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLeftArrow(ImageView leftArrow) {
        this.leftArrow = leftArrow;
    }

    public void setRightArrow(ImageView rightArrow) {
        this.rightArrow = rightArrow;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setRightFactor(int rightFactor) {
        this.rightFactor = rightFactor;
    }

    public void setLeftFactor(int leftFactor) {
        this.leftFactor = leftFactor;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * One instance is made per view, so the object posted on lift is the same one removeCallbacks
     * finds and cancels on the next move.
     */
    private Runnable alignRunnable = new AlignChildBorderRunnable(this);

    final void updateArrows(int scrollX, int childWidth) {
        updateArrowVisibility(scrollX, childWidth);
    }

    private void updateArrowVisibility(int scrollX, int childWidth) {
        if (leftArrow == null || rightArrow == null) {
            return;
        }

        // Example with childWidth 100, leftFactor 1 and rightFactor 4: the left arrow shows once
        // scrollX passes 100, and the right arrow hides once scrollX + 100 + 30 reaches 400, that
        // is from scrollX 270.
        if (scrollX > childWidth) {
            leftArrow.setVisibility(View.VISIBLE);
        } else {
            leftArrow.setVisibility(View.INVISIBLE);
        }

        if (scrollX + leftFactor * childWidth + 30 >= rightFactor * childWidth) {
            rightArrow.setVisibility(View.INVISIBLE);
        } else {
            rightArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns 0 unless the first child is a LinearLayout with at least one item; the value comes
     * from getWidth, so it stays 0 until that item has been laid out.
     */
    final int getFirstChildWidth() {
        View child = getChildAt(0);
        if (child != null && child instanceof LinearLayout) {
            LinearLayout view = (LinearLayout) child;
            if (view.getChildCount() > 0) {
                View childView = view.getChildAt(0);
                childView.measure(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                return childView.getWidth();
            }
        }
        return 0;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
                                  boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                scrollState = ScrollState.TOUCH_SCROLL;
                if (scrollListener != null) {
                    scrollListener.onScroll(scrollState, (int) ev.getX(), 0);
                }
                // Cancelling here keeps an alignment queued by an earlier lift from snapping the
                // view in the middle of a new drag; the x reported above is the finger position in
                // this view, not the scroll offset.
                handler.removeCallbacks(alignRunnable);
                break;
            case MotionEvent.ACTION_UP:
                handler.post(alignRunnable);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setHandlerCompat(Handler handler) {
        this.handler = handler;
    }

    public void setScrollListenerCompat(ScrollListener listener) {
        this.scrollListener = listener;
    }
}
