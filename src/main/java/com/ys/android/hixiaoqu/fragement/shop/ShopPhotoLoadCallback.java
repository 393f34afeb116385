/*
 * Sizes the shop photo view of a ShopDetailsFragment when shop details arrive and loads the photo
 * into it with ImageLoader.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.ShopDetail;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.StringUtils;

class ShopPhotoLoadCallback implements ResultCallback<ShopDetail> {

	final ShopDetailsFragment fragment;
	final float imageSize;
	
	ShopPhotoLoadCallback(ShopDetailsFragment fragment, final float imageSize) {
		this.fragment = fragment;
		this.imageSize = imageSize;
	}

	@Override
	public void onSuccess(ShopDetail result) {
		// The background is cleared before the isAdded check, so this runs even for a detached
		// fragment.
		fragment.shopImageView.setBackgroundResource(0);

        if (!fragment.isAdded()) {
            return;
        }

        // set size
        fragment.shopImageView.getLayoutParams().width = (int) imageSize - 50;
        fragment.shopImageView.getLayoutParams().height = (int) imageSize;

        // loading image from url.
        if (result == null || StringUtils.isBlank(result.getShopPhotoUrl())) {
            return;
        }

        // The stored URL is passed through StringUtils.appendLargeSuffix before display, using the
        // fragment's imageOptions.
        String photoUrl = StringUtils.appendLargeSuffix(result.getShopPhotoUrl());
        ImageLoader.getInstance().displayImage(photoUrl, fragment.shopImageView, fragment.imageOptions);
	}

	@Override
	public void onFailure(Integer responseCode, OperateResult responseError) {
	}

}
