/*
 * Opens the recipe detail screen for a tapped entry, copying its page url, name, id, cover and
 * icon urls and ingredients into the intent.
 */
package com.ys.android.hixiaoqu.activity.recipe;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.modal.RecipeItem;

class RecipeItemClickListener implements View.OnClickListener {
	
	final RecipeHomeActivity activity;
	
	RecipeItemClickListener(RecipeHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The view id is read as a position in historyItems, not in recipeList.
		final int pos = v.getId();

		Intent intent = new Intent();
		intent.setClass(activity.getSelf(), RecipeDetailActivity.class);

		RecipeItem item = activity.historyItems.get(pos);

		intent.putExtra("recipe_detail_url", item.getPageUrl());
		intent.putExtra("recipe_name", item.getName());
		intent.putExtra("recipe_id", item.getId());
		intent.putExtra("recipe_cover_url", item.getCoverUrl());
		intent.putExtra("recipe_icon_url", item.getIconUrl());
		intent.putExtra("recipe_ingredients", item.getIngredients());

		activity.startActivity(intent);
	}

}
