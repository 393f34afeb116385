/*
 * Opens the detail page for a tapped shop in OldNearByFoodFragement's list. Baidu shops open their
 * detail URL in BaiduWebviewActivity, titled with the shop name.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.activity.BaiduWebviewActivity;
import com.ys.android.hixiaoqu.modal.Shop;

/**
 * 列表条目点击事件处理
 */
class FoodShopClickListener implements AdapterView.OnItemClickListener {

	final OldNearByFoodFragement fragment;

	FoodShopClickListener(final OldNearByFoodFragement fragment) {
		this.fragment = fragment;
	}

	/**
	 * 处理列表条目点击事件
	 * 
	 * @param parent
	 *            list所在的view
	 * @param view
	 *            list条目表格
	 * @param position
	 *            条目在列表中的位置
	 * @param id
	 *            id
	 */
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		final Intent intent = new Intent();
		// position is one ahead of the shops index, so the bound is checked on position - 1. An
		// empty list ignores the tap.
		if (position - 1 < fragment.shops.size()
				&& fragment.shops.size() != 0) {
			final Shop shop = fragment.shops.get(position - 1);
			if (shop.isBaiduData()) {
				intent.setClass(fragment.getActivity(),
						BaiduWebviewActivity.class);
				intent.putExtra("mvUrl", shop.getBp()
						.getDetail_info().getDetail_url());
				intent.putExtra("mvTitle", shop.getBp()
						.getName());
			}
			// The intent is started for a result with request code 1005.
			fragment.startActivityForResult(intent, 1005);
		}
	}

}
