package com.ys.android.hixiaoqu.fragement.home.tab;

import android.view.View;

import com.ys.android.hixiaoqu.modal.Category;

/**
 * Opens the tapped category. On TabCategoryFragement its banner moves up from the tapped row and
 * the tab bar goes away; on TabCategoryFragement2 its first items are loaded before it expands.
 */
class CategoryClickListener implements View.OnClickListener {

	final TabCategoryFragement fragment;
	final TabCategoryFragement2 fragment2;
	final Category category;

	CategoryClickListener(TabCategoryFragement fragment, Category category) {
		this.fragment = fragment;
		this.fragment2 = null;
		this.category = category;
	}

	CategoryClickListener(TabCategoryFragement2 fragment2, Category category) {
		this.fragment = null;
		this.fragment2 = fragment2;
		this.category = category;
	}

	@Override
	public void onClick(View view) {
		if (fragment != null) {
			fragment.currentCategory = category;
			fragment.setTabBarVisible(false);
			fragment.openCategoryItem(view, category, (Integer) view.getTag());
		} else {
			fragment2.selectedCategory = category;
			fragment2.loadItemsForCategory(view, category);
		}
	}
}
