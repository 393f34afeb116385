/*
 * Recipe home screen with a search action bar, a grid of top-level categories requested from the
 * server, and a list of recently viewed recipes read from the local history store. onCreate binds
 * views, reads the screen width, wires search and starts the category request. showCategories
 * builds the grid from a list it is given. History is rebuilt in every onResume. Each category and
 * history view gets its list position as its view id and shares one click listener per kind.
 */
package com.ys.android.hixiaoqu.activity.recipe;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.order.OrderForm;
import com.ys.android.hixiaoqu.db.ViewRecipeHistoryDao;
import com.ys.android.hixiaoqu.modal.RecipeItem;
import com.ys.android.hixiaoqu.task.impl.RecipeListTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RecipeHomeActivity extends BaseFragmentActivity {

    /**
     * Categories per row; also the divisor for the image width and for finding an item's row.
     */
    private static final int COLUMN_COUNT = 4;
    /**
     * Top margin of each category cell, and top and bottom margin of its image, in pixels.
     */
    private static final int TOP_MARGIN_PX = 10;
    /**
     * Left margin of each category cell in pixels; COLUMN_COUNT + 1 of these gaps are taken from
     * the screen width when sizing images.
     */
    private static final int LEFT_MARGIN_PX = 25;
    /**
     * Screen width in pixels, set by initScreenWidth in onCreate before any category image is
     * sized; static, so it is shared by all instances.
     */
    private static int screenWidth;
    private static int MATCH_PARENT = LayoutParams.MATCH_PARENT;
    private static int WRAP_CONTENT = LayoutParams.WRAP_CONTENT;

    private DisplayImageOptions imageOptions;

    private View actionBarView;
    private LinearLayout categoriesLayout;
    private LinearLayout historyLayout;
    private LayoutInflater layoutInflater;
    private View.OnClickListener categoryClickListener;
    private View.OnClickListener historyClickListener;
    private ListView listView;
    /**
     * Read by updateEmptyView to decide whether the empty view is shown.
     */
    List<RecipeItem> recipeList = new ArrayList<RecipeItem>();
    /**
     * Latest result of the history query, replaced on each onResume; a null result leaves the
     * history area as it was.
     */
    ArrayList<RecipeItem> historyItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar view is kept so bindSearch can find the search field inside it.
        actionBarView = setupActionBarWithLayout(
                ResourceUtils.getText(this, R.string.recipe), R.layout.action_bar_search,
                false);
        setContentView(R.layout.activity_recipe_homepage);
        bindViews();

        // read screen width, used for item width
        initScreenWidth();

        // bind search behavior
        bindSearch();

        // load categories
        loadCategories();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up recipes viewed after leaving this screen, each time it comes
        // back to the front.
        loadHistory();
    }

    /**
     * load view history
     */
    private void loadHistory() {
        // Created before showHistory so every history item built in this pass gets this listener.
        historyClickListener = new RecipeItemClickListener(this);
        ViewRecipeHistoryDao dao = new ViewRecipeHistoryDao(getSelf());
        historyItems = dao.getAll();
        showHistory(historyItems);
    }

    /**
     * bind views
     */
    private void bindViews() {
        historyLayout = (LinearLayout) findViewById(R.id.recipeViewHistory);
        categoriesLayout = (LinearLayout) findViewById(R.id.myRecipeCategories);
        layoutInflater = (LayoutInflater) getSelf().getSystemService(
                Activity.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * init screen width
     */
    private void initScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSelf().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }

    /**
     * show view histories
     */
    private void showHistory(ArrayList<RecipeItem> recipeItemList) {
        if (recipeItemList != null) {
            int recipeCount = recipeItemList.size();
            // Old entries are removed first, so repeated onResume calls do not stack duplicates; a
            // null list skips this step and keeps the previous entries.
            historyLayout.removeAllViews();
            for (int i = 0; i < recipeCount; i++) {
                historyLayout.addView(createHistoryItem(i, recipeItemList.get(i)));
            }
        }
    }

    /**
     * create recipe item
     * 
     * @param i item index
     * @param item recipe object
     * @return view presenting recipe as history entry
     */
    private View createHistoryItem(int i, RecipeItem item) {
        // Inflated without a parent; showHistory attaches it to the history layout.
        View convertView = layoutInflater.inflate(R.layout.listview_item_recipehistory, null,
                false);
        ImageView recipeImgHc = (ImageView) convertView.findViewById(R.id.recipe_img);
        // A blank cover URL skips the image load and leaves the image view as inflated.
        if (!StringUtils.isBlank(item.getCoverUrl())) {
            ImageLoader.getInstance().displayImage(item.getCoverUrl(), recipeImgHc, imageOptions);
        }
        TextView recipeNameHc = (TextView) convertView.findViewById(R.id.recipe_title);
        recipeNameHc.setText(item.getName());
        TextView recipeInge = (TextView) convertView.findViewById(R.id.recipe_inge);
        recipeInge.setText(item.getIngredients());
        // The position in the history list becomes the view id.
        convertView.setId(i);
        convertView.setOnClickListener(historyClickListener);
        return convertView;
    }

    /**
     * bind search button process
     */
    private void bindSearch() {
        // The category listener is created here, before loadCategories runs, so addCategoryItem
        // has it to attach to each cell.
        categoryClickListener = new CategoryItemClickListener(this);
        TextView searchView = (TextView) actionBarView.findViewById(R.id.etHomeSearch);
        // Both lookups use etHomeSearch, so the search field itself serves as the clickable search
        // control.
        View searchBtn = actionBarView.findViewById(R.id.etHomeSearch);
        searchBtn.setOnClickListener(new RecipeSearchClickListener(this));
    }

    /**
     * load categories from server
     */
    private void loadCategories() {
        RecipeListTask listLoadTask = new RecipeListTask(getSelf(), new RecipeListLoadCallback(
                this));
        OrderForm query = new OrderForm();
        // The query reuses OrderForm fields: name carries the city id from the saved user
        // location, phone the user id, and address the parent category.
        query.setName(AppPreferences.getUserLocation(getSelf()).getCityId());
        // logged in: send the user id, otherwise 0
        if (AppUtils.hasUserToken(getSelf())) {
            query.setPhone(AppPreferences.getUserId(getSelf()));
        } else {
            query.setPhone("0");
        }
        query.setAddress("root"); // top level categories
        listLoadTask.execute(query);
    }

    /**
     * generate category view
     * 
     * @param recipeCategoryList categories to be shown
     */
    void showCategories(List<RecipeItem> recipeCategoryList) {
        // A null list adds nothing. Cells go into row index / COLUMN_COUNT and nothing is cleared
        // first, so a second call places its items into the rows already present.
        if (recipeCategoryList != null) {
            int recipeCount = recipeCategoryList.size();
            View view;
            for (int i = 0; i < recipeCount; i++) {
                view = createCategoryItem(recipeCategoryList.get(i));
                addCategoryItem(i, view);
            }
        }
    }

    /**
     * create category item
     * 
     * @param category category object detail
     * @return view presenting category
     */
    private View createCategoryItem(RecipeItem category) {
        // Each cell is a vertical column with the square image above a centered name.
        LinearLayout container = new LinearLayout(getSelf());
        container.setOrientation(LinearLayout.VERTICAL);
        LayoutParams containerParams = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        containerParams.leftMargin = LEFT_MARGIN_PX;
        containerParams.topMargin = TOP_MARGIN_PX;
        container.setLayoutParams(containerParams);

        ImageView imageView = new ImageView(getSelf());
        imageView.setLayoutParams(createItemLayoutParams());
        if (!StringUtils.isBlank(category.getIconUrl())) {
            ImageLoader.getInstance().displayImage(category.getIconUrl(), imageView, imageOptions);
        }
        container.addView(imageView);

        TextView recipeName = new TextView(getSelf());
        LayoutParams params = new LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        recipeName.setLayoutParams(params);
        recipeName.setText(category.getName());
        recipeName.setGravity(Gravity.CENTER);
        container.addView(recipeName);

        return container;
    }

    /**
     * create item layout params, the item must be square
     * 
     * @return layout param
     */
    private ViewGroup.LayoutParams createItemLayoutParams() {
        // Four columns share the width left after five 25px gaps; for a 1080px screen, (1080 -
        // 125) / 4 = 238 by integer division.
        int imgWidth = (screenWidth - (COLUMN_COUNT + 1) * LEFT_MARGIN_PX) / COLUMN_COUNT;
        // When the gaps use up the screen, as with 100px giving (100 - 125) / 4 = -6, the margins
        // are ignored and the width becomes 100 / 4 = 25.
        imgWidth = imgWidth < 1 ? screenWidth / COLUMN_COUNT : imgWidth;
        LayoutParams params = new LayoutParams(imgWidth, imgWidth);
        params.topMargin = TOP_MARGIN_PX;
        params.bottomMargin = TOP_MARGIN_PX;
        return params;
    }

    /**
     * add category item into container
     * 
     * @param index index of category
     * @param item view for category item
     */
    private void addCategoryItem(int index, View item) {
        // The category's list position becomes its view id.
        item.setId(index);
        item.setOnClickListener(categoryClickListener);
        // Relies on items arriving in index order: indexes 0 to 3 go into row 0 and 4 to 7 into
        // row 1. The first item of a row creates the row, and later items look it up by index /
        // COLUMN_COUNT.
        if (needsNewRow(index)) {
            LinearLayout row = new LinearLayout(getSelf());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.addView(item);
            categoriesLayout.addView(row);
        } else { // no need to add row
            ViewGroup row = (ViewGroup) categoriesLayout.getChildAt(index / COLUMN_COUNT);
            row.addView(item);
        }
    }

    /**
     * Does category view needs to create a new row to added to
     * 
     * @param index category index
     * @return true new row needed , otherwise false
     */
    private boolean needsNewRow(int index) {
        int categoryRowCount = categoriesLayout.getChildCount();
        // Index 4 with one row gives 4 / 4 + 1 = 2 > 1, so a new row is needed; index 5 then gives
        // 2 > 2, which is false.
        return (index / COLUMN_COUNT + 1) > categoryRowCount;
    }

    final Activity getSelf() {
        return this;
    }

    /**
     * Show empty view when list is empty <br>
     * Whether {@link #recipeList} is not empty
     */
    final void updateEmptyView() {
        // The loading view is hidden in every case; the empty view shows only when recipeList has
        // no items.
        View loadingView = findViewById(R.id.view_loading);
        View emptyView = findViewById(R.id.view_empty);
        loadingView.setVisibility(View.GONE);
        if (recipeList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }
}
