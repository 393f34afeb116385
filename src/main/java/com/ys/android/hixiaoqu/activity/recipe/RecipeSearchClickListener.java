/*
 * Opens the search screen from the recipe home screen with search_range 0 and search_tab_index 2,
 * which SearchActivity later passes to its result fragment.
 */
package com.ys.android.hixiaoqu.activity.recipe;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.activity.search.SearchActivity;

class RecipeSearchClickListener implements View.OnClickListener {
	
	final RecipeHomeActivity activity;
	
	RecipeSearchClickListener(RecipeHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		final Intent intent = new Intent();
		intent.setClass(activity, SearchActivity.class);
		intent.putExtra("search_range", 0);
		intent.putExtra("search_tab_index", 2);
		activity.startActivity(intent);
	}

}
