/*
 * Callback that ImagePagerFragment calls with the index of each newly selected page.
 */
package com.ys.android.hixiaoqu.fragement.base;

public interface PageSelectedListener {

	public void onPageSelected(int index);
}
