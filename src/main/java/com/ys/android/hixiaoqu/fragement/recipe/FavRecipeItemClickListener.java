/*
 * Opens the recipe detail screen for a tapped favourite, passing its page URL, name, id and photo
 * URL as extras. It starts the screen for a result, so FavRecipeFragment reloads the list on
 * return.
 */
package com.ys.android.hixiaoqu.fragement.recipe;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.activity.recipe.RecipeDetailActivity;
import com.ys.android.hixiaoqu.modal.FavRecipeItem;

class FavRecipeItemClickListener implements AdapterView.OnItemClickListener {
	final FavRecipeFragment fragment;

	FavRecipeItemClickListener(FavRecipeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// position counts the list's header row, so adapter item position - 1 is the tapped
		// favourite; for example, position 1 reads item 0.
		String url = ((FavRecipeItem) fragment.adapter.getItem(position - 1))
				.getPageUrl();
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), RecipeDetailActivity.class);
		intent.putExtra("recipe_detail_url", url);
		intent.putExtra("recipe_name",
				((FavRecipeItem) fragment.adapter.getItem(position - 1))
						.getItemName());
		intent.putExtra("recipe_id",
				((FavRecipeItem) fragment.adapter.getItem(position - 1))
						.getItemId());
		intent.putExtra("recipe_cover_url",
				((FavRecipeItem) fragment.adapter.getItem(position - 1))
						.getItemPhotoUrl());
		fragment.startActivityForResult(intent, 1016);

	}
}
