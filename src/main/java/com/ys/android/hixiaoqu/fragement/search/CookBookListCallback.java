/*
 * Replaces the recipe search results with a freshly loaded first page and redraws the list. On
 * success the returned list becomes the fragment's recipes, which CookBookMoreCallback later
 * appends to. On failure the old rows are kept and only the view state is reset.
 */
package com.ys.android.hixiaoqu.fragement.search;

import com.ys.android.hixiaoqu.modal.RecipeItem;
import com.ys.android.hixiaoqu.task.callback.ListCallback;

import java.util.List;

class CookBookListCallback implements ListCallback<RecipeItem> {
    final SearchByCookBookFragement cookBookFragment;

    CookBookListCallback(SearchByCookBookFragement cookBookFragment) {
        this.cookBookFragment = cookBookFragment;
    }

    @Override
    public void onSuccess(List<RecipeItem> data) {
        cookBookFragment.recipes = data;
        cookBookFragment.adapter.setRecipes(data);
        cookBookFragment.adapter.notifyDataSetChanged();
        cookBookFragment.showResultList();
        cookBookFragment.showEmptyState();
    }

    @Override
    public void onFailure(Integer msgCode) {
        cookBookFragment.showResultList();
        // Only the failure path stops the pull-to-refresh indicator explicitly.
        cookBookFragment.pullListView.onRefreshComplete();
        cookBookFragment.showEmptyState();
    }
}
