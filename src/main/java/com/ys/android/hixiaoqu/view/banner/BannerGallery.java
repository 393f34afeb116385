package com.ys.android.hixiaoqu.view.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Banner Gallery placed inside a ViewPager page: while a finger is on the gallery the ViewPager
 * is kept from taking the horizontal swipe, so the swipe moves the banners, not the pages.
 */
@SuppressWarnings("deprecation")
public class BannerGallery extends Gallery {

	private ViewPager viewPager;

	public BannerGallery(Context context) {
		super(context);
	}

	public BannerGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BannerGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The ViewPager holding this gallery; null leaves its touch handling unchanged.
	 */
	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (viewPager != null) {
			int action = ev.getAction() & MotionEvent.ACTION_MASK;
			viewPager.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP
					&& action != MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
	}
}
