/*
 * Builds the discover screen. When the view is created, it sizes the container to the screen
 * height minus 48. It then either fills in the content, if the network is available, or swaps in a
 * placeholder page with a refresh button. Filling in the content runs loadData, setupAdapters and
 * bindListeners in that order: the category, discover and web-link lists are loaded, handed to
 * three adapters whose views get fixed heights measured from their items, and click listeners from
 * this package are attached. Those listeners read the package-visible categories, webUrlItems,
 * containerLayout and contentLayout fields and call back into openCategory, openRecipeHome and
 * refreshViews.
 */
package com.ys.android.hixiaoqu.fragement.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.nearby.NearByFoodActivity;
import com.ys.android.hixiaoqu.activity.recipe.RecipeHomeActivity;
import com.ys.android.hixiaoqu.adapter.CategoryAdapter;
import com.ys.android.hixiaoqu.adapter.DiscoverItemAdapter;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.menu.MenuDataProvider;
import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.modal.DiscoverItem;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFragement extends BaseFragement {

    private RelativeLayout nearLabelLayout;

    private RelativeLayout cookBookLabelLayout;

    private CategoryAdapter categoryAdapter;

    private DiscoverItemAdapter discoverItemAdapter;

    private DiscoverItemAdapter webUrlAdapter;

    private ScrollView scrollContainer;

    RelativeLayout containerLayout;

    private View rootView;

    private GridView nearByFoodGrid;

    private GridView discoverGrid;

    private ListView webUrlList;
    /**
     * Package-visible so that CategoryClickListener and FirstCategoryClickListener can index it.
     * loadData replaces the list object, so the listeners read this field at click time instead of
     * keeping their own copy.
     */
    List<Category> categories = new ArrayList<Category>();

    private List<DiscoverItem> discoverItems = new ArrayList<DiscoverItem>();

    private LayoutInflater layoutInflater;

    /**
     * Kept as a field so that DiscoverRefreshListener can put it back into containerLayout after
     * the placeholder branch has removed it.
     */
    RelativeLayout contentLayout;

    /**
     * Read by DiscoverItemClickListener using the clicked row position. It is the same list given
     * to webUrlAdapter, so positions line up.
     */
    List<DiscoverItem> webUrlItems = new ArrayList<DiscoverItem>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for inflating the placeholder page in showContentOrPlaceholder, which has no
        // inflater argument.
        layoutInflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.discover_view,
                container, false);
        scrollContainer = (ScrollView) rootView.findViewById(R.id.svContainer);
        containerLayout = (RelativeLayout) rootView.findViewById(R.id.rlContainer);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.rlContent);
        nearLabelLayout = (RelativeLayout) rootView.findViewById(R.id.llNearLabel);
        cookBookLabelLayout = (RelativeLayout) rootView.findViewById(R.id.llCookBookLabel);
        // Stays 0 and the container keeps its layout height when the fragment is not attached. For
        // example, a screen height of 1280 gives the container a height of 1232.
        int screenHeight = 0;
        if (isAdded() && getActivity() != null) {
            screenHeight = NetworkUtil.getScreenHeight(getActivity());
            containerLayout.getLayoutParams().height = screenHeight - 48;
        }
        // Must run after containerLayout and contentLayout are found, because both branches use
        // containerLayout.
        showContentOrPlaceholder();
        return rootView;
    }

    private void showContentOrPlaceholder() {
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            refreshViews();
        } else {
            // no network: show the default page with a refresh button instead of the content
            View rootView = layoutInflater.inflate(R.layout.default_page, null, false);
            rootView.setVisibility(View.VISIBLE);
            // This also detaches contentLayout, which is still held in its field so that the
            // refresh listener can add it back.
            containerLayout.removeAllViews();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            containerLayout.addView(rootView, params);
            // Looked up through containerLayout after the placeholder is added, so btnRefresh has
            // to be inside the default_page layout.
            View btnReload = containerLayout.findViewById(R.id.btnRefresh);
            btnReload.setOnClickListener(new DiscoverRefreshListener(this));
        }
    }

    /**
     * The order matters. loadData sets the lists before setupAdapters hands them to the adapters,
     * and setupAdapters looks up webUrlList and nearByFoodGrid, which bindListeners then uses. On
     * a first call, binding first would find those view fields still null.
     */
    final void refreshViews() {
        loadData();
        setupAdapters();
        bindListeners();
    }

    private void bindListeners() {
        webUrlList.setOnItemClickListener(new DiscoverItemClickListener(this));
        nearByFoodGrid.setOnItemClickListener(new CategoryClickListener(this));
        nearLabelLayout.setOnClickListener(new FirstCategoryClickListener(this));
        cookBookLabelLayout.setOnClickListener(new RecipeHomeClickListener(this));
    }

    final void openRecipeHome() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), RecipeHomeActivity.class);
        startActivity(intent);
    }

    /**
     * A null category does nothing. The category name is sent twice, as categoryName and as
     * searchKey, and the grid position goes along as categoryPosition.
     */
    void openCategory(int position, Category category) {
        if (category != null) {
            Intent intent = new Intent();
            intent.putExtra("categoryId", category.getCategoryId());
            intent.putExtra("categoryName", category.getCategoryName());
            intent.putExtra("searchKey", category.getCategoryName());
            intent.putExtra("categoryPosition", position);
            intent.setClass(getActivity(), NearByFoodActivity.class);
            startActivity(intent);
        }
    }

    private void setupAdapters() {
        nearByFoodGrid = (GridView) rootView.findViewById(R.id.gvNearByFoodShop);
        discoverGrid = (GridView) rootView.findViewById(R.id.gvDiscovers);
        webUrlList = (ListView) rootView.findViewById(R.id.lvWebUrls);
        // The adapters are created once and reused on later refreshes; only their data is replaced
        // below.
        if (categoryAdapter == null) {
            categoryAdapter = new CategoryAdapter(getActivity());
        }
        if (discoverItemAdapter == null) {
            discoverItemAdapter = new DiscoverItemAdapter(getActivity());
        }
        if (webUrlAdapter == null) {
            webUrlAdapter = new DiscoverItemAdapter(getActivity());
        }
        categoryAdapter.setCategories(categories);
        nearByFoodGrid.setAdapter(categoryAdapter);
        // The grid gets a fixed height from BaseFragement's measureGridViewHeight, called with 4
        // here and 2 for the discover grid, plus 20 pixels.
        int height = this.measureGridViewHeight(categoryAdapter, nearByFoodGrid, 4);
        nearByFoodGrid.getLayoutParams().height = height + 20;

        discoverItemAdapter.setDiscoverItems(discoverItems);
        discoverGrid.setAdapter(discoverItemAdapter);
        height = this.measureGridViewHeight(discoverItemAdapter, discoverGrid, 2);
        discoverGrid.getLayoutParams().height = height + 20;

        webUrlAdapter.setDiscoverItems(webUrlItems);
        webUrlList.setAdapter(webUrlAdapter);
        // The list height is measured the same way but gets only 5 extra pixels.
        height = this.measureListViewHeight(webUrlAdapter, webUrlList);
        webUrlList.getLayoutParams().height = height + 5;
    }

    /**
     * When the fragment is detached, all three lists keep their previous contents.
     */
    private void loadData() {
        if (isAdded()) {
            categories = AppUtils.getSubCategories(getActivity(), "2");
            Category defaultCategory = MenuDataProvider.getDefaultCategory();
            // The check uses Category's equals. When the default category is absent, it is
            // inserted at position 0, which is the entry FirstCategoryClickListener opens. If it
            // is already present, it stays where it is.
            if (!categories.contains(defaultCategory)) {
                categories.add(0, defaultCategory);
            }
            discoverItems = MenuDataProvider.getDiscoverItems(getActivity());
            webUrlItems = MenuDataProvider.getFoodCultureDiscoverItems(getActivity());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
