package com.ys.android.hixiaoqu.fragement.home.tab;

import android.util.Log;
import android.view.View;

import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

/**
 * With the first page of the tapped category's items at hand, its banner expands from the tapped
 * row and the tab bar goes away.
 */
class CategoryOpenCallback implements ListCallback<ShopItem> {

	final TabCategoryFragement2 fragment;
	final View categoryView;
	final Category category;

	CategoryOpenCallback(TabCategoryFragement2 fragment, View categoryView, Category category) {
		this.fragment = fragment;
		this.categoryView = categoryView;
		this.category = category;
	}

	@Override
	public void onSuccess(List<ShopItem> result) {
		fragment.items.clear();
		fragment.items.addAll(result);
		fragment.animateCategoryExpand(categoryView, category, (Integer) categoryView.getTag());
		fragment.setBottomTabBarVisible(false);
	}

	@Override
	public void onFailure(Integer errorCode) {
		Log.d("hixiaoqu", "load category items failed: " + errorCode);
	}
}
