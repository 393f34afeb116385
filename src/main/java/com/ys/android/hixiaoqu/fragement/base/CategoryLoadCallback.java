/*
 * Receives the category list from LoadCategoriesTask and shows it in CategoryFragement's list.
 */
package com.ys.android.hixiaoqu.fragement.base;

import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class CategoryLoadCallback implements ListCallback<Category> {

	final CategoryFragement fragment;

	CategoryLoadCallback(CategoryFragement f) {
		this.fragment = f;
	}

	@Override
	public void onSuccess(List<Category> categories) {
		// The field is replaced rather than copied into; the adapter sees the new list because it
		// reads fragment.categories on every call.
		fragment.categories = categories;
		fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(Integer errorCode) {

	}

}
