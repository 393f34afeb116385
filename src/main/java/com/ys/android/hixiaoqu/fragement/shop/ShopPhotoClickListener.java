/*
 * Click handler that shows the shop's photo in a full-screen image viewer.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.activity.base.SimpleImageActivity;

class ShopPhotoClickListener implements View.OnClickListener {

	final ShopDetailsFragment fragment;

	ShopPhotoClickListener(final ShopDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// Opens only for a loaded shop with a non-empty photo URL and an attached fragment.
		if (fragment.shopDetail != null
				&& !fragment.shopDetail.getShopPhotoUrl().equals("")
				&& fragment.isAdded()) {

			Intent intent = new Intent(fragment.getActivity(), SimpleImageActivity.class);
			// Sends a one-image gallery, starting at position 0.
			intent.putExtra("galleryUrl",
					new String[] { fragment.shopDetail.getShopPhotoUrl() });
			intent.putExtra("galleryDesc", "店铺图片");
			intent.putExtra("galleryPos", 0);
			fragment.startActivity(intent);
		}
	}
}
