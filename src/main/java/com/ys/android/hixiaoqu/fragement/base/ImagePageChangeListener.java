/*
 * Forwards page selections from the image pager to the fragment's PageSelectedListener, if one is
 * set; scroll events are ignored.
 */
package com.ys.android.hixiaoqu.fragement.base;

import android.support.v4.view.ViewPager;

class ImagePageChangeListener implements ViewPager.OnPageChangeListener {

	final ImagePagerFragment fragment;

	ImagePageChangeListener(ImagePagerFragment f) {
		this.fragment = f;
	}

	@Override
	public void onPageSelected(int position) {
		// pageListener is read at each selection, so a listener set after the pager is built still
		// receives events.
		if (fragment.pageListener != null) {
			fragment.pageListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
