/*
 * Opens the item detail for a tap in the item grid of TabCategoryFragement2.
 */
package com.ys.android.hixiaoqu.fragement.home.tab;

import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.modal.ShopItem;

/**
 * Opens the detail of the tapped item of the grid.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {

	final TabCategoryFragement2 fragment;

	GridItemClickListener(TabCategoryFragement2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Positions whose item is not a ShopItem, null included, open nothing.
		if (item instanceof ShopItem) {
			// openShopItemDetail takes no argument, so the item is handed over through
			// selectedItem first.
			fragment.selectedItem = (ShopItem) item;
			fragment.openShopItemDetail();
		}
	}
}
