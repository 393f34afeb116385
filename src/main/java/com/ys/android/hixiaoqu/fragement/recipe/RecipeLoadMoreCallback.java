/*
 * Handles a next-page recipe search by appending the result to the fragment's items and refreshing
 * the adapter. An empty page undoes loadMore's increment and shows a no-more-data toast, and a
 * failure only undoes the increment.
 */
package com.ys.android.hixiaoqu.fragement.recipe;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.RecipeItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.List;

class RecipeLoadMoreCallback implements ListCallback<RecipeItem> {
	final RecipeListFragement fragment;

	RecipeLoadMoreCallback(RecipeListFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(List<RecipeItem> result) {
		if (result.size() == 0) {
			fragment.pageNumber -- ;
			fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(),R.string.msg_no_more_data));
		}
		// The append still runs for an empty page; addAll then adds nothing and the adapter is
		// refreshed with the same list.
		fragment.newItems = result;
		fragment.items.addAll(fragment.newItems);
		fragment.adapter.setRecipes(fragment.items);
		fragment.adapter.notifyDataSetChanged();
		fragment.updateViewState();
	}

	@Override
	public void onFailure(Integer responseStatus) {
		fragment.pageNumber--;
		fragment.updateViewState();
	}
}
