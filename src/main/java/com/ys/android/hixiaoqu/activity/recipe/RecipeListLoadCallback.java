/*
 * Receives the loaded recipe categories for the home screen, stores and shows them when present,
 * and refreshes the empty view after every load, successful or not.
 */
package com.ys.android.hixiaoqu.activity.recipe;

import com.ys.android.hixiaoqu.modal.RecipeItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class RecipeListLoadCallback implements ListCallback<RecipeItem> {
	
	final RecipeHomeActivity activity;
	
	RecipeListLoadCallback(RecipeHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<RecipeItem> values) {
		// A null list keeps the previous recipeList.
		if (values != null ) {
			activity.recipeList = values;
			activity.showCategories(activity.recipeList);
		}
		
		activity.updateEmptyView();
	}

	@Override
	public void onFailure(Integer errorCode) {
		activity.updateEmptyView();
	}

}
