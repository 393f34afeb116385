/*
 * Caches a fetched category list through AppUtils, then replaces the activity's categoryList with
 * the subcategories read back for parent id "1".
 */
package com.ys.android.hixiaoqu.activity;

import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.AppUtils;

import java.util.List;

/**
 * 缓存分类并读取子分类
 */
class CategoryCallback implements ListCallback<Category> {

	final MainActivity activity;

	CategoryCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<Category> data) {
		activity.categoryList = data;

		// 缓存起来
		AppUtils.saveCategories(activity.getContext(), activity.categoryList);

		// 读取一下
		activity.categoryList = AppUtils.getSubCategories(activity.getContext(), "1");
	}

	@Override
	public void onFailure(Integer reason) {

	}

}
