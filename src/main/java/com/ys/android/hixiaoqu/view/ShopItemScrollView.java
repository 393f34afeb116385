/*
 * Forwards each change of vertical scroll position to the single listener set last. Horizontal
 * offsets are dropped. A null listener turns reporting off.
 */
package com.ys.android.hixiaoqu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each new vertical scroll position to one ScrollChangedListener.
 */
public class ShopItemScrollView extends ScrollView {

	private ScrollChangedListener scrollListener;

	public ShopItemScrollView(Context context) {
		super(context);
	}

	public ShopItemScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShopItemScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The superclass handles the change first; the listener then receives only the new top
		// offset t.
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.onScrollChanged(t);
		}
	}

	public void setScrollListener(ScrollChangedListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	public static interface ScrollChangedListener {
		void onScrollChanged(int scrollY);
	}
}
