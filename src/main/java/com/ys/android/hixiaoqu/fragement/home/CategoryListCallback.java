/*
 * Stores the loaded category list on the old home fragment and saves it through AppUtils. It then
 * filters the list, binds it to the category adapter and resizes the category area before hiding
 * the loading view. A failure only hides the loading view.
 */
package com.ys.android.hixiaoqu.fragement.home;

import android.view.View;

import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.AppUtils;

import java.util.List;

class CategoryListCallback implements ListCallback<Category> {

	final OldHomeCategoryFragement categoryFragment;

	CategoryListCallback(OldHomeCategoryFragement fragement) {
		this.categoryFragment = fragement;
	}

	@Override
	public void onSuccess(List<Category> result) {
		categoryFragment.categories = result;
		AppUtils.saveCategories(categoryFragment.getActivity(),
				categoryFragment.categories);
		// Filtering runs before the adapter is given the list, so the adapter receives the
		// categories as filterCategories leaves them.
		categoryFragment.filterCategories();
		categoryFragment.categoryAdapter.setCategories(categoryFragment.categories);
		categoryFragment.categoryAdapter.notifyDataSetChanged();
		categoryFragment.adjustCategoryHeight();
		categoryFragment.loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onFailure(Integer errorCode) {
		categoryFragment.loadingView.setVisibility(View.GONE);
	}
}
