/*
 * Receives the loaded subcategories, stores them on the activity, gives their names to the
 * category adapter and redraws it, then refreshes the empty view whether or not the load
 * succeeded.
 */
package com.ys.android.hixiaoqu.activity.recipe;

import com.ys.android.hixiaoqu.modal.RecipeItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class SubcategoryLoadCallback implements ListCallback<RecipeItem> {
	
	final RecipeSubcategoryActivity activity;
	
	SubcategoryLoadCallback(RecipeSubcategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<RecipeItem> values) {
		// A null list leaves both recipes and the adapter untouched.
		if (values != null) {
			activity.recipes = values;

			activity.categoryAdapter.setSubCategories(activity.getItemNames());
			activity.categoryAdapter.notifyDataSetChanged();
		}
		
		activity.updateEmptyView();
	}

	@Override
	public void onFailure(Integer errorCode) {
		activity.updateEmptyView();
	}

}
