/*
 * Opens the recipe detail screen for a tapped row of RecipeListFragement, copying the chosen
 * RecipeItem's URL, title, id, images, view count, ingredients and praise count into extras.
 * Request code 1018 is what makes RecipeListFragement reload its list when the detail screen
 * returns.
 */
package com.ys.android.hixiaoqu.fragement.recipe;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.activity.recipe.RecipeDetailActivity;

class RecipeItemClickListener implements AdapterView.OnItemClickListener {
	final RecipeListFragement fragment;

	RecipeItemClickListener(RecipeListFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position 0 is the pull-to-refresh header
		if (position - 1 >= 0) {

			Intent intent = new Intent();
			intent.setClass(fragment.getActivity(),
					RecipeDetailActivity.class);
			// Row n of the list is items.get(n - 1); for example, position 3 reads the third
			// recipe, items.get(2). Values come from the fragment's list, not from the adapter.
			intent.putExtra("recipe_detail_url", fragment.items
					.get(position - 1).getPageUrl());
			intent.putExtra("recipe_name", fragment.items.get(position - 1)
					.getTitle());
			intent.putExtra("recipe_id", fragment.items.get(position - 1)
					.getId());
			intent.putExtra("recipe_icon_url", fragment.items
					.get(position - 1).getIconUrl());
			intent.putExtra("recipe_cover_url", fragment.items
					.get(position - 1).getCoverUrl());
			intent.putExtra("recipe_view_num",
					fragment.items.get(position - 1).getViewNum());
			intent.putExtra("recipe_ingredients",
					fragment.items.get(position - 1).getIngredients());
			intent.putExtra("recipe_praise_num", fragment.items
					.get(position - 1).getPraiseNum());
			fragment.startActivityForResult(intent, 1018);
		}
	}
}
