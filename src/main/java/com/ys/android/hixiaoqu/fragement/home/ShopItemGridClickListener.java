/*
 * Opens the item detail screen for a tapped food-grid cell, reading the shop id, item id and name
 * from the fragment's shopItems at the tapped position.
 */
package com.ys.android.hixiaoqu.fragement.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.activity.shop.WebViewShopItemDetailActivity;

class ShopItemGridClickListener implements AdapterView.OnItemClickListener {

	final OldHomeCategoryFragement categoryFragment;

	ShopItemGridClickListener(OldHomeCategoryFragement fragement) {
		this.categoryFragment = fragement;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes shopItems directly, so that list must stay in step with the grid's
		// cells; a null entry ignores the tap.
		if (categoryFragment.shopItems.get(position) != null) {
			Intent intent = new Intent();
			intent.setClass(categoryFragment.getActivity(),
					WebViewShopItemDetailActivity.class);
			intent.putExtra("shopId", categoryFragment.shopItems.get(position)
					.getShopId());
			intent.putExtra("shopItemId", categoryFragment.shopItems
					.get(position).getItemId());
			intent.putExtra("shopItemName", categoryFragment.shopItems
					.get(position).getItemName());
			// Same extras as RecommItemClickListener.
			intent.putExtra("isBaiduData", false);
			intent.putExtra("shopDataSrc", "2");
			categoryFragment.startActivity(intent);
		}
	}

}
