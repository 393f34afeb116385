package com.ys.android.hixiaoqu.fragement.home;

import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.AppUtils;

import java.util.List;

/**
 * Caches the categories loaded from the server and lays out the home category grid from them,
 * without the default category and with 全部 first, as the cached path does.
 */
class CategoryLoadCallback implements ListCallback<Category> {

	final NewHomeCategoryFragement fragment;

	CategoryLoadCallback(NewHomeCategoryFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(List<Category> result) {
		if (fragment.isAdded()) {
			AppUtils.saveCategories(fragment.getActivity(), result);
			fragment.categories = AppUtils.getCategoriesExcludingDefault(fragment.getActivity());
			fragment.addAllCategory();
			fragment.addCategoryViews();
		}
	}

	@Override
	public void onFailure(Integer errorCode) {
	}
}
