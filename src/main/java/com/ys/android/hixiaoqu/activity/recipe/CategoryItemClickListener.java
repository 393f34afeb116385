/*
 * Handles taps on category views in the recipe home screen by opening the subcategory screen with
 * the tapped category's id and name.
 */
package com.ys.android.hixiaoqu.activity.recipe;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.modal.RecipeItem;

class CategoryItemClickListener implements View.OnClickListener {
	
	final RecipeHomeActivity activity;
	
	CategoryItemClickListener(RecipeHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The view's id is used as the position in recipeList, so each category view's id must be
		// a valid index into that list.
		final int pos = v.getId();

		RecipeItem item = activity.recipeList.get(pos);

		Intent intent = new Intent();
		intent.setClass(activity.getSelf(), RecipeSubcategoryActivity.class);

		intent.putExtra("categroy_id", item.getId());
		intent.putExtra("categroy_name", item.getName());

		activity.startActivity(intent);
	}

}
