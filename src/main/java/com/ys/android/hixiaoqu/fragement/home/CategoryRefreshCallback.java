/*
 * Saves a refreshed category list and hands it to the old home fragment for filtering; a failure
 * hides the loading view.
 */
package com.ys.android.hixiaoqu.fragement.home;

import android.util.Log;
import android.view.View;

import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.AppUtils;

import java.util.List;

class CategoryRefreshCallback implements ListCallback<Category> {

	final OldHomeCategoryFragement categoryFragment;

	CategoryRefreshCallback(OldHomeCategoryFragement fragement) {
		this.categoryFragment = fragement;
	}

	@Override
	public void onSuccess(List<Category> result) {
		Log.d("hixiaoqu_db", "refreshCategoryList");
		AppUtils.saveCategories(categoryFragment.getActivity(), result);
		categoryFragment.categories = result;
		// Unlike CategoryListCallback, no adapter update or height adjustment follows, so the
		// category view keeps its earlier items here.
		categoryFragment.filterCategories();
	}

	@Override
	public void onFailure(Integer errorCode) {
		categoryFragment.loadingView.setVisibility(View.GONE);
	}
}
