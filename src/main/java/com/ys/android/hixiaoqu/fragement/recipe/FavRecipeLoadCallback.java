package com.ys.android.hixiaoqu.fragement.recipe;

import com.ys.android.hixiaoqu.modal.FavRecipeItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

/**
 * Replaces the whole list with the first page.
 */
class FavRecipeLoadCallback implements ListCallback<FavRecipeItem> {
	final FavRecipeFragment fragment;

	FavRecipeLoadCallback(FavRecipeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(List<FavRecipeItem> result) {
		// This tests the result. A null result leaves the current list as it is, and
		// updateViewState then refreshes the view state.
		if (result != null) {

			fragment.items = result;
			fragment.adapter.replaceItems(fragment.items);
			fragment.adapter.notifyDataSetChanged();
		}
		fragment.updateViewState();

	}

	@Override
	public void onFailure(Integer responseStatus) {
		// On failure the current rows stay and only the loading state is cleared.
		fragment.updateViewState();
	}
}
