/*
 * Receives a loaded shop item and shows its photo URL in the cell's image view, using the
 * adapter's display options and listener. It then copies the URL onto the item the cell was bound
 * to. A failure is ignored, leaving the image as it was.
 */
package com.ys.android.hixiaoqu.adapter;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

class ShopItemLoadCallback implements ResultCallback<ShopItem> {

	final MyShopItemAdapter adapter;
	final ImageView imageView;
	final ShopItem item;

	ShopItemLoadCallback(MyShopItemAdapter shopItemAdapter,
			ImageView itemImageView, ShopItem shopItem) {
		this.adapter = shopItemAdapter;
		this.imageView = itemImageView;
		this.item = shopItem;
	}

	@Override
	public void onSuccess(ShopItem shopItem) {
		ImageLoader.getInstance().displayImage(shopItem.getItemPhotoUrl(), this.imageView,
				this.adapter.displayOptions, this.adapter.displayListener);
		this.item.setItemPhotoUrl(shopItem.getItemPhotoUrl());
	}

	@Override
	public void onFailure(Integer code, OperateResult result) {
	}
}
