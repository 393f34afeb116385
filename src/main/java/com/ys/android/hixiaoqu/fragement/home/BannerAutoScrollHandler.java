/*
 * Drives the banner gallery's auto scroll: each message moves the selection one item and schedules
 * the next message, bouncing between the two ends.
 */
package com.ys.android.hixiaoqu.fragement.home;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

class BannerAutoScrollHandler extends Handler {

	final IndexTabFragement indexFragment;

	BannerAutoScrollHandler(IndexTabFragement fragement) {
		this.indexFragment = fragement;
	}

	@Override
	public void handleMessage(Message msg) {

		// Reverse the scroll direction at either end of the gallery
		int curPosition = indexFragment.bannerGallery.getSelectedItemPosition();
		// An itemOffset of 1 means step left and 0 means step right. With 3 items the selection
		// runs 0, 1, 2, 1, 0, 1 and so on. With a single item both checks match and the later one
		// wins, so it steps right.
		if (curPosition == indexFragment.bannerGallery.getCount() - 1) {
			indexFragment.itemOffset = 1;
		}

		if (curPosition == 0) {
			indexFragment.itemOffset = 0;
		}

		if (indexFragment.itemOffset == 1) {
			indexFragment.bannerGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT,
					null);
		} else {
			indexFragment.bannerGallery.onKeyDown(
					KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
		// Posting a REFRESH_WHAT message after REFRESH_DELAY keeps the cycle going after each
		// step.
		Message theMessage = indexFragment.handler
				.obtainMessage(IndexTabFragement.REFRESH_WHAT);
		indexFragment.handler.sendMessageDelayed(theMessage,
				IndexTabFragement.REFRESH_DELAY);
	}
}
