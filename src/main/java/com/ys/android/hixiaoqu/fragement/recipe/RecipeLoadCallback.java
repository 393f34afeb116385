/*
 * Handles the first-page recipe search. A non-null result replaces the fragment's items and is
 * handed to the adapter, while a null result or a failure keeps the current list. Every outcome
 * calls updateViewState to hide the loading view and end the refresh.
 */
package com.ys.android.hixiaoqu.fragement.recipe;

import com.ys.android.hixiaoqu.modal.RecipeItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class RecipeLoadCallback implements ListCallback<RecipeItem> {
	final RecipeListFragement fragment;

	RecipeLoadCallback(RecipeListFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(List<RecipeItem> result) {
		if (result != null) {
			fragment.items = result;
			fragment.adapter.setRecipes(fragment.items);
			fragment.adapter.notifyDataSetChanged();
		}
		fragment.updateViewState();

	}

	@Override
	public void onFailure(Integer responseStatus) {
		fragment.updateViewState();
	}
}
