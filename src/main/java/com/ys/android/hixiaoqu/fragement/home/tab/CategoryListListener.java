/*
 * Receives the category-list load for TabCategoryFragement: on success the list replaces the
 * fragment's categories field and goes to showCategories; on failure only the error code is
 * logged.
 */
package com.ys.android.hixiaoqu.fragement.home.tab;

import android.util.Log;

import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

/**
 * Keeps the loaded categories, which the page returns to later, and lists them.
 */
class CategoryListListener implements ListCallback<Category> {

	final TabCategoryFragement fragment;

	CategoryListListener(TabCategoryFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(List<Category> result) {
		fragment.categories = result;
		fragment.showCategories(result);
	}

	@Override
	public void onFailure(Integer errorCode) {
		// Any categories loaded earlier stay untouched.
		Log.d("hixiaoqu", "load categories failed: " + errorCode);
	}
}
