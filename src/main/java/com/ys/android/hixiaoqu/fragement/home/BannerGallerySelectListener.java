/*
 * Keeps the banner indicator in step with the gallery by passing each newly selected position to
 * the owning fragment's selectIndicator.
 */
package com.ys.android.hixiaoqu.fragement.home;

import android.view.View;
import android.widget.AdapterView;

class BannerGallerySelectListener implements AdapterView.OnItemSelectedListener {

	final BaseBannerFragement indexFragment;

	BannerGallerySelectListener(BaseBannerFragement fragement) {
		this.indexFragment = fragement;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		indexFragment.selectIndicator(position);
	}

	/**
	 * When the selection clears, nothing is called and the indicator stays where it was.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
