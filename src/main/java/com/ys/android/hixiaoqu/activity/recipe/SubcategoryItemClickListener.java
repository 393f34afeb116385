/*
 * Opens the recipe list for a tapped subcategory, passing its id under categroy_id and its name
 * under recipe_name.
 */
package com.ys.android.hixiaoqu.activity.recipe;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SubcategoryItemClickListener implements AdapterView.OnItemClickListener {
	
	final RecipeSubcategoryActivity activity;
	
	SubcategoryItemClickListener(RecipeSubcategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Intent intent = new Intent();
		// pos indexes recipes directly, which assumes the adapter's rows match recipes one for
		// one.
		intent.putExtra("categroy_id", activity.recipes.get(pos).getId());
		intent.putExtra("recipe_name", activity.recipes.get(pos).getName());
		intent.setClass(activity.getSelf(), RecipeListActivity.class);
		activity.startActivity(intent);
	}

}
