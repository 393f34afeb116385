/*
 * Lays out the old home fragment's food grid as one horizontal row holding every loaded shop item.
 * It swaps the items into the adapter and measures the first item's height. It then sizes the grid
 * to one column per item and hides the loading bar. An empty list hides the scroll view and its
 * label instead of showing them.
 */
package com.ys.android.hixiaoqu.fragement.home;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.NetworkUtil;

import java.util.List;

class ShopItemGridCallback implements ListCallback<ShopItem> {

	final OldHomeCategoryFragement categoryFragment;

	ShopItemGridCallback(OldHomeCategoryFragement fragement) {
		this.categoryFragment = fragement;
	}

	@Override
	public void onSuccess(List<ShopItem> result) {
		categoryFragment.shopItems = result;
		categoryFragment.horShopAdapter.replaceItems(categoryFragment.shopItems);
		categoryFragment.horShopAdapter.notifyDataSetChanged();
		// 获取items数量
		int totalItemsLength = result.size();
		int totalRowsLength = 1;
		// 获取GridView中每个item的高度
		double itemHeight = categoryFragment.measureFirstItemHeight(categoryFragment.horShopAdapter,
				categoryFragment.foodGrid);
		int totalHeight = (int) (itemHeight * totalRowsLength); // 获取其总高度

		// The width is the screen width divided by columnCount, using integer division, times the
		// item count. For a 720-pixel screen, 3 columns and 5 items, each column is 240 and the
		// grid is 1200 wide.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				NetworkUtil.getScreenWidth(categoryFragment.getActivity())
						/ OldHomeCategoryFragement.columnCount
						* totalItemsLength, totalHeight);
		categoryFragment.foodGrid.setLayoutParams(params); // 重置GridView的布局
		categoryFragment.foodGrid
				.setColumnWidth(NetworkUtil
						.getScreenWidth(categoryFragment.getActivity())
						/ OldHomeCategoryFragement.columnCount);
		categoryFragment.foodGrid
				.setStretchMode(GridView.NO_STRETCH);
		categoryFragment.foodGrid.setNumColumns(totalItemsLength); // 每一行显示的数量
		// The container is also given the first item's height, so all items are taken to share
		// that height.
		categoryFragment.foodContainer.getLayoutParams().height = (int) itemHeight;
		categoryFragment.loadingBar.setVisibility(View.GONE);

		if (categoryFragment.shopItems.size() == 0) {
			categoryFragment.foodScrollView.setVisibility(View.GONE);
			categoryFragment.foodLabelLayout.setVisibility(View.GONE);
		} else {
			categoryFragment.foodScrollView.setVisibility(View.VISIBLE);
			categoryFragment.foodLabelLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure(Integer errorCode) {
	}

}
