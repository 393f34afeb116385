/*
 * Opens the recipe detail screen for a tapped search result and then records the click in the user
 * search log. The tapped row is mapped onto the fragment's recipes list by subtracting one, so row
 * 0 is skipped. The list or more callbacks must already have filled recipes before a tap arrives.
 */
package com.ys.android.hixiaoqu.fragement.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.activity.recipe.RecipeDetailActivity;
import com.ys.android.hixiaoqu.data.product.SearchClickLog;
import com.ys.android.hixiaoqu.modal.RecipeItem;
import com.ys.android.hixiaoqu.service.UserLogManager;

class CookBookItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Owning fragment; it supplies the recipes list, the activity context, the search type and the
     * page index used below.
     */
    final SearchByCookBookFragement cookBookFragment;

    CookBookItemClickListener(SearchByCookBookFragement cookBookFragment) {
        this.cookBookFragment = cookBookFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // 这里是list.position是1开始的，所以添加的地方要position-1
        if (position >= 1) {
            // Example: a tap on row 1 reads recipes index 0, and row 5 reads index 4.
            final RecipeItem recipe = cookBookFragment.recipes.get(position - 1);
            Intent intent = new Intent();
            intent.setClass(cookBookFragment.getActivity(),
                    RecipeDetailActivity.class);
            intent.putExtra("recipe_detail_url", recipe.getPageUrl());
            intent.putExtra("recipe_name", recipe.getTitle());
            intent.putExtra("recipe_id", recipe.getId());
            intent.putExtra("recipe_cover_url", recipe.getCoverUrl());
            cookBookFragment.startActivity(intent);

            // The log record holds the recipe title via setColor and the recipe id via
            // setMaterial; the unshifted row position is logged, not position - 1.
            SearchClickLog searchLog = new SearchClickLog();
            searchLog.setColor(recipe.getTitle()); // food name
            searchLog.setMaterial(recipe.getId());
            UserLogManager.getInstance(cookBookFragment.getActivity()).addSearchLog(
                    cookBookFragment.getSearchType(),
                    1, cookBookFragment.getPageIndex(),
                    position, searchLog);
        }
    }


}
