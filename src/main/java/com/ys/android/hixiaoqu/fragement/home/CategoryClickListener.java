package com.ys.android.hixiaoqu.fragement.home;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.activity.shop.ShopListByCategoryActivity;
import com.ys.android.hixiaoqu.activity.shop.ShopSelectionActivity;
import com.ys.android.hixiaoqu.modal.Category;

/**
 * Opens the shops of a home category cell. A category opens its shop selection; the 全部 cell,
 * whose id is "", opens the shop list without a category filter.
 */
class CategoryClickListener implements View.OnClickListener {

	final NewHomeCategoryFragement fragment;
	final Category category;
	/** Zero-based cell of the category in the grid; 全部 is 0. */
	final int position;

	CategoryClickListener(NewHomeCategoryFragement fragment, Category category, int position) {
		this.fragment = fragment;
		this.category = category;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (!fragment.isAdded()) {
			return;
		}
		Intent intent = new Intent();
		if (category.getCategoryId().equals("")) {
			intent.setClass(fragment.getActivity(), ShopListByCategoryActivity.class);
		} else {
			intent.setClass(fragment.getActivity(), ShopSelectionActivity.class);
			intent.putExtra("categorySearchKey", category.getSearchKey());
		}
		intent.putExtra("categoryId", category.getCategoryId());
		intent.putExtra("categoryName", category.getCategoryName());
		fragment.startActivity(intent);
	}
}
