/*
 * Opens ShopInfoAcitivity for a tapped shop in ShopByCategoryFragement's list, passing the shop's
 * id, its name, whether it is Baidu data, and its data source as extras.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.activity.shop.ShopInfoAcitivity;
import com.ys.android.hixiaoqu.modal.Shop;

class CategoryShopClickListener implements AdapterView.OnItemClickListener{

	final ShopByCategoryFragement fragment;
	
	CategoryShopClickListener(ShopByCategoryFragement fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		final Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), ShopInfoAcitivity.class);
		// position is one ahead of the shops index, so position 1 is shops.get(0).
		final Shop shop = fragment.shops.get(position - 1);
		// Baidu shops take their id and name from getBp() and send data source "-1". Other shops
		// use their own id, name and getDataSrc().
		if (shop.isBaiduData()) {
			intent.putExtra("shopId", shop.getBp()
					.getUid());
			intent.putExtra("shopName", shop.getBp()
					.getName());
			intent.putExtra("isBaiduData", true);
			intent.putExtra("shopDataSrc", "-1");
		} else {
			intent.putExtra("shopId", shop.getShopId());
			intent.putExtra("shopName", shop.getShopName());
			intent.putExtra("isBaiduData", false);
			intent.putExtra("shopDataSrc", shop.getDataSrc());
		}

		fragment.startActivity(intent);
	}

}
