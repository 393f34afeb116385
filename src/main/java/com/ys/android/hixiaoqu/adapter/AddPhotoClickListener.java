/*
 * Forwards a tap on the photo grid's "Add" tile to the adapter's no-argument item click listener,
 * if one is set.
 */
package com.ys.android.hixiaoqu.adapter;

import android.view.View;

class AddPhotoClickListener implements View.OnClickListener {

	final PhotoGridAdapter adapter;

	AddPhotoClickListener(PhotoGridAdapter gridAdapter) {
		this.adapter = gridAdapter;
	}

	public void onClick(View view) {
		if (this.adapter.itemClickListener != null) {
			this.adapter.itemClickListener.onItemClick();
			return;
		}
	}
}
