/*
 * Opens the detail page of a recommended item tapped in a ShopDetailsFragment's list, after
 * logging the tap while the fragment is attached.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.activity.shop.WebViewShopItemDetailActivity;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.service.UserLogManager;

class ShopRecommendItemListener implements AdapterView.OnItemClickListener {
	final ShopDetailsFragment fragment;
	
	ShopRecommendItemListener(ShopDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Nothing happens unless shopDetail is loaded, has a non-empty recommended list, and holds
        // a non-null item at the tapped position.
        if (fragment.shopDetail != null && fragment.shopDetail.getRecommItems() != null 
                && fragment.shopDetail.getRecommItems().size() > 0
                && fragment.shopDetail.getRecommItems().get(position) != null) {
            
            if (fragment.isAdded()) {
                UserLogAct logAct = new UserLogAct();
                // The log entry records the item's id and name, with shopId passed as the first
                // argument.
                logAct.setTid(fragment.shopDetail.getRecommItems().get(position).getItemId());
                logAct.setTn(fragment.shopDetail.getRecommItems().get(position).getItemName());

                UserLogManager.getInstance(fragment.getActivity()).addOperateLog(fragment.shopId, 
                        105, 4, logAct);
            }

            // The detail activity gets the shop id, item id and item name, plus fixed extras
            // isBaiduData false and shopDataSrc "2".
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), WebViewShopItemDetailActivity.class);
            intent.putExtra("shopId", fragment.shopId);
            intent.putExtra("shopItemId", fragment.shopDetail.getRecommItems().get(position).getItemId());
            intent.putExtra("shopItemName", fragment.shopDetail.getRecommItems().get(position).getItemName());
            intent.putExtra("isBaiduData", false);
            intent.putExtra("shopDataSrc", "2");
            fragment.startActivity(intent);
        }
	}
}
