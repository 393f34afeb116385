/*
 * Shows the recipes of one category. The search action bar is titled from the recipe_name extra,
 * the search field gets a click listener, and a new RecipeListFragement fills the content
 * container.
 */
package com.ys.android.hixiaoqu.activity.recipe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.fragement.recipe.RecipeListFragement;

public class RecipeListActivity extends BaseFragmentActivity {

    private View actionBarView;
    private Intent intent;
    /**
     * Senders must use this exact key string.
     */
    public static final String EXTRA_CATEGORY_ID = "categroy_id";
    public static final String EXTRA_RECIPE_NAME = "recipe_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        // The action bar view is kept so bindSearch can find the search field inside it.
        actionBarView = setupActionBarWithLayout(intent.getStringExtra(EXTRA_RECIPE_NAME),
                R.layout.action_bar_search, false);
        setContentView(R.layout.activity_recipe_listview);

        // bind search behavior
        bindSearch();

        // show list fragment
        showListFragment();
    }

    /**
     * bind search button process
     */
    private void bindSearch() {
        TextView searchView = (TextView) actionBarView.findViewById(R.id.etHomeSearch);
        // Both lookups use the same id, so the search field itself acts as the search button.
        View searchBtn = actionBarView.findViewById(R.id.etHomeSearch);
        searchBtn.setOnClickListener(new RecipeListSearchClickListener(this));
    }

    /**
     * show recipe list fragment
     */
    private void showListFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, new RecipeListFragement());
        // Allowing state loss avoids an exception if state was already saved, but the replacement
        // may not survive a restore.
        transaction.commitAllowingStateLoss();
    }

}
