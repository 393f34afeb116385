/*
 * Opens the search screen from the subcategory screen with search_range 0 and search_tab_index 2,
 * the same extras the other recipe screens send.
 */
package com.ys.android.hixiaoqu.activity.recipe;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.activity.search.SearchActivity;

class SubcategorySearchClickListener implements View.OnClickListener {
	
	final RecipeSubcategoryActivity activity;
	
	SubcategorySearchClickListener(RecipeSubcategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final Intent intent = new Intent();
		intent.setClass(activity, SearchActivity.class);
		intent.putExtra("search_range", 0);
		intent.putExtra("search_tab_index", 2);
		activity.startActivity(intent);
	}

}
