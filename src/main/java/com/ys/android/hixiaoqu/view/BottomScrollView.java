package com.ys.android.hixiaoqu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that tells its OverScrollListener when a scroll away from the top is clamped, that is
 * when the content has been scrolled to its bottom.
 */
public class BottomScrollView extends ScrollView {

	private OverScrollListener listener;

	public BottomScrollView(Context context) {
		super(context);
	}

	public BottomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BottomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
			boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		// At scrollY 0 the clamp is the top edge, which is not reported.
		if (scrollY != 0 && listener != null) {
			listener.onOverScroll(clampedY);
		}
	}

	public void setListener(OverScrollListener listener) {
		this.listener = listener;
	}

	public static interface OverScrollListener {
		void onOverScroll(boolean isBottom);
	}
}
