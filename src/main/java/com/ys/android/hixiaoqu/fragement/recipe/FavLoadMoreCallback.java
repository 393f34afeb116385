/*
 * Applies a next-page favourites result from FavRecipeFragment.loadMore: a non-empty page is
 * appended to the fragment's list and pushed to the adapter, while an empty, null or failed page
 * undoes loadMore's page increment. Either way updateViewState ends the refresh.
 */
package com.ys.android.hixiaoqu.fragement.recipe;

import com.ys.android.hixiaoqu.modal.FavRecipeItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.ArrayList;
import java.util.List;

class FavLoadMoreCallback implements ListCallback<FavRecipeItem> {
	final FavRecipeFragment fragment;

	FavLoadMoreCallback(FavRecipeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(List<FavRecipeItem> result) {
		if (result != null && result.size() != 0) {
			fragment.newItems = result;
			if (fragment.items == null) {
				fragment.items = new ArrayList<FavRecipeItem>();
			}
			fragment.items.addAll(fragment.newItems);
			fragment.adapter.replaceItems(fragment.items);
			fragment.adapter.notifyDataSetChanged();
		} else {
			// nothing more to load, step back to the last loaded page
			fragment.pageNumber--;
		}
		fragment.updateViewState();
	}

	@Override
	public void onFailure(Integer responseStatus) {
		// Undoing the increment makes the next pull retry the same page: for example, if page 3
		// fails, pageNumber goes back to 2 and the next loadMore asks for 3 again.
		fragment.pageNumber--;
		fragment.updateViewState();
	}
}
