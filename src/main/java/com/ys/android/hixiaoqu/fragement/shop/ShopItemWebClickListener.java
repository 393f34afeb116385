package com.ys.android.hixiaoqu.fragement.shop;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.activity.shop.WebViewShopItemDetailActivity;
import com.ys.android.hixiaoqu.modal.ShopItem;

/**
 * Click handler that opens the web detail page for the item it was built with.
 */
class ShopItemWebClickListener implements View.OnClickListener {
	final ShopItemDetailFragment fragment;
	final ShopItem item;

	ShopItemWebClickListener(final ShopItemDetailFragment fragment, final ShopItem item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// A null item makes the click do nothing.
		if (item != null) {
			Intent intent = new Intent();
			intent.setClass(fragment.getActivity(), WebViewShopItemDetailActivity.class);
			// The shop id is read from the fragment at click time, while item id and name come
			// from the item bound at construction.
			intent.putExtra("shopId", fragment.shopId);
			intent.putExtra("shopItemId", item.getItemId());
			intent.putExtra("shopItemName", item.getItemName());
			intent.putExtra("isBaiduData", false);
			intent.putExtra("shopDataSrc", "2");
			fragment.startActivity(intent);
		}
	}
}
