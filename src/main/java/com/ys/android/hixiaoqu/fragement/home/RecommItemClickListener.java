/*
 * Opens the item detail screen for a tapped recommended shop item from any BaseFragement. This
 * happens only while the fragment is attached and the item is set. It first records a user-log
 * entry with the item id and an empty name. It then starts WebViewShopItemDetailActivity with the
 * shop id, item id and item name.
 */
package com.ys.android.hixiaoqu.fragement.home;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.activity.shop.WebViewShopItemDetailActivity;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.service.UserLogManager;

class RecommItemClickListener implements View.OnClickListener {

	final BaseFragement indexFragment;
	final ShopItem shopItem;

	RecommItemClickListener(BaseFragement fragement, ShopItem shopItem) {
		this.indexFragment = fragement;
		this.shopItem = shopItem;
	}

	@Override
	public void onClick(View v) {
		if (shopItem != null && indexFragment.isAdded()) {
			
			if (indexFragment.isAdded()) {
				UserLogAct userAct = new UserLogAct();
				userAct.setTid(shopItem.getItemId());
				userAct.setTn("");
				UserLogManager.getInstance(indexFragment.getActivity())
						.addOperateLog(
								"0",
								103,
								4, userAct);
			}
			Intent intent = new Intent();
			intent.setClass(indexFragment.getActivity(),
					WebViewShopItemDetailActivity.class);
			intent.putExtra("shopId", shopItem.getShopId());
			intent.putExtra("shopItemId", shopItem.getItemId());
			intent.putExtra("shopItemName", shopItem.getItemName());
			// isBaiduData false and shopDataSrc "2" are fixed for every item opened here.
			intent.putExtra("isBaiduData", false);
			intent.putExtra("shopDataSrc", "2");
			indexFragment.startActivity(intent);
		}
	}
}
