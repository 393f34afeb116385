/*
 * Shows the subcategories of one recipe category in a grid. onCreate sets a search action bar
 * titled by the category name extra, binds the grid, and installs an adapter fed with the names in
 * recipes. It then wires item and search clicks and requests the children of the category id extra
 * from the server. getItemNames and updateEmptyView read recipes as it stands when they are
 * called.
 */
package com.ys.android.hixiaoqu.activity.recipe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.adapter.RecipeSubCategroyItemAdapter;
import com.ys.android.hixiaoqu.order.OrderForm;
import com.ys.android.hixiaoqu.modal.RecipeItem;
import com.ys.android.hixiaoqu.task.impl.RecipeListTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class RecipeSubcategoryActivity extends BaseFragmentActivity {

    private View actionBarView;
    private Intent intent;
    /**
     * Its value equals that of RecipeListActivity.EXTRA_CATEGORY_ID; loadRecipes sends it as the
     * parent category.
     */
    public static final String EXTRA_CATEGORY_ID = "categroy_id";
    public static final String EXTRA_CATEGORY_NAME = "categroy_name";
    private GridView gridView;

    RecipeSubCategroyItemAdapter categoryAdapter;
    /**
     * Backing data for the grid; it starts empty, so initAdapter gives the adapter an empty name
     * list.
     */
    List<RecipeItem> recipes = new ArrayList<RecipeItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        actionBarView = setupActionBarWithLayout(intent.getStringExtra(EXTRA_CATEGORY_NAME),
                R.layout.action_bar_search, false);
        setContentView(R.layout.activity_subrecipe_homepage);
        bindViews();
        // bindViews must run before this and before bindListeners so the grid exists to receive
        // the adapter and the item listener.
        initAdapter();
        bindListeners();
        loadRecipes();
    }

    /**
     * load subcategory List
     */
    private void loadRecipes() {
        RecipeListTask listLoadTask = new RecipeListTask(getSelf(),
                new SubcategoryLoadCallback(this));
        OrderForm query = new OrderForm();
        // Same OrderForm layout as the home screen: name is the city id, phone is the user id or
        // "0", and address is the parent category id.
        query.setName(AppPreferences.getUserLocation(getSelf()).getCityId());
        // logged in: send the user id, otherwise 0
        if (AppUtils.hasUserToken(getSelf())) {
            query.setPhone(AppPreferences.getUserId(getSelf()));
        } else {
            query.setPhone("0");
        }
        query.setAddress(intent.getStringExtra(EXTRA_CATEGORY_ID)); // children of this category
        listLoadTask.execute(query);
    }

    /**
     * bind views
     */
    private void bindViews() {
        gridView = (GridView) findViewById(R.id.recipe_categroy_gridview);
    }

    /**
     * initialize data adapter for recipe subcategory grid
     */
    private void initAdapter() {
        categoryAdapter = new RecipeSubCategroyItemAdapter(getSelf());
        // getItemNames builds a fresh list on each call, so this list reflects recipes only as of
        // this call.
        categoryAdapter.setSubCategories(getItemNames());
        gridView.setAdapter(categoryAdapter);
    }

    /**
     * collect categories names
     * 
     * @return list of names
     */
    final List<String> getItemNames() {
        List<String> names = new ArrayList<String>();
        // Keeps the order of recipes, one entry per item; a null name is added as null.
        for (RecipeItem shop : recipes) {
            names.add(shop.getName());
        }
        return names;
    }

    /**
     * create listeners to every clickable view <br>
     */
    private void bindListeners() {
        gridView.setOnItemClickListener(new SubcategoryItemClickListener(this));
        TextView searchView = (TextView) actionBarView.findViewById(R.id.etHomeSearch);
        // Both lookups use etHomeSearch, so the search field itself is the clickable search
        // control.
        View searchBtn = actionBarView.findViewById(R.id.etHomeSearch);
        searchBtn.setOnClickListener(new SubcategorySearchClickListener(this));
    }

    final Activity getSelf() {
        return this;
    }

    /**
     * Show empty view when data list is empty <br>
     * 
     * Whether {@link #recipes} is not empty
     */
    final void updateEmptyView() {
        View loadingView = findViewById(R.id.view_loading);
        View emptyView = findViewById(R.id.view_empty);
        // The loading view is hidden in every case; the empty view shows only when recipes has no
        // items.
        loadingView.setVisibility(View.GONE);
        if (recipes.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

}
