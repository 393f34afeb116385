/*
 * Shows a vertical list of category rows from a background task, then for a chosen category turns
 * the list into a detail view: the tapped row becomes a header that slides to the top, the other
 * rows fly off screen, and that category's items fill a staggered grid underneath. Sort and
 * delivery-filter popups set sortKey and filterKey, which every item request sends; scrolling to
 * the end of the grid requests the next page. The listener and callback objects are all built with
 * a reference to this fragment and act through its package-level final methods and fields, above
 * all selectedCategory, items, categoriesLoaded and loadingMore. onCreate must run before
 * onCreateView, because the popups built there read the menu lists and screen sizes set in
 * onCreate. resetCategoryPage rebuilds the list from the categories already held.
 */
package com.ys.android.hixiaoqu.fragement.home.tab;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.MainActivityBottomTab;
import com.ys.android.hixiaoqu.activity.shop.ShopItemDetailActivity;
import com.ys.android.hixiaoqu.adapter.StaggerItemsAdapter;
import com.ys.android.hixiaoqu.data.request.ItemDetailRequest;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.shop.ContactInfo;
import com.ys.android.hixiaoqu.task.impl.LoadCategoriesTask;
import com.ys.android.hixiaoqu.task.impl.ShopItemTask;
import com.ys.android.hixiaoqu.util.DensityUtil;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.StringUtils;
import com.ys.android.hixiaoqu.view.BottomScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Implements the scroll listener so the grid can report scrolling here; loadGrid registers it and
 * resetCategoryPage removes it.
 */
public class TabCategoryFragement2 extends BaseFragement implements AbsListView.OnScrollListener {


    /**
     * Duration in milliseconds shared by every ObjectAnimator here: the header slide, the grid
     * slide and the off-screen row moves.
     */
    private static final int animDuration = 400;
    /**
     * Milliseconds between ticks of CategoryRowAnimator.
     */
    private static final int defaultDelay = 50;
    /**
     * Items that loadGrid appends to the grid adapter; it is filled by code outside this class.
     */
    LinkedList<ShopItem> items = new LinkedList<ShopItem>();

    /**
     * Map keys for the popup menus: the text key holds the label shown and the code key holds the
     * value sent as sort or delivery type.
     */
    private static final String KEY_MENU_TEXT = "menu_text";
    private static final String KEY_MENU_CODE = "menu_code";

    /**
     * Returns to the plain category list. categories must not be null. categoriesLoaded is cleared
     * here but set back to true by showCategories. Removing the scroll listener keeps the hidden
     * grid from triggering loadMoreItems, and removeAllViews stops showCategories from appending a
     * second copy of every row.
     */
    final void resetCategoryPage() {
        categoriesLoaded = false;
        headerCollapsed = false;
        staggerAdapter.clear();
        staggerAdapter.notifyDataSetChanged();
        staggerAdapter.setBoundEnabled(true);

        filterBar.setVisibility(View.GONE);

        categoryItemView.setVisibility(View.GONE);
        staggerGridView.setVisibility(View.GONE);
        staggerGridView.setOnScrollListener(null);
        backButton.setVisibility(View.GONE);
        filterButton.setVisibility(View.GONE);
        categoryTitle.setText("");
        categoryTitle.setVisibility(View.GONE);

        selectedCategory = null;
        categoryContainer.removeAllViews();
        showCategories(categories);

        setBottomTabBarVisible(true);
    }

    /**
     * Vertical baseline for off-screen targets in animateCategoryOffscreen and for the target-row
     * check in CategoryRowAnimator.
     */
    int scrollOffset = 0;
    /**
     * updateHeaderProgress sets this to true when the header is at most half faded out, and to
     * false when it is more than half faded out.
     */
    boolean headerCollapsed = true;

    /**
     * Keeps onScroll from starting a second page request while one is pending. loadMoreItems sets
     * it to true, and it has to be cleared again when a page arrives, or no later page is
     * requested.
     */
    boolean loadingMore = false;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Both defaults equal the code of the first entry in their menu lists. Each item request sends
     * them as the delivery type and the sort type.
     */
    String filterKey = "All";
    String sortKey = "Default";

    // Steps the category rows apart: rows above the target move up, rows below move down.
    class CategoryRowAnimator implements Runnable{

        /**
         * Tag index of the chosen row; rows with a smaller index move up and rows with a larger
         * index move down.
         */
        private int targetIndex = 0;

        public void setTargetIndex(int targetIndex) {
            this.targetIndex = targetIndex;
        }

        /**
         * Pixels each moving row shifts per tick.
         */
        int rowStep = 30;
        int delayMillis = defaultDelay;
        /**
         * Total shift so far, used to end the loop. With a 1920 px screen the limit is 9600, so
         * the animator stops after 321 ticks of 30 px, about 16 seconds at 50 ms per tick.
         */
        int movedDistance = 0;
        @Override
        public void run() {

            // child.layout moves each row directly, and the view's layout params stay as they
            // were.
            int step = rowStep;
            int childCount = categoryContainer.getChildCount();
            for( int i=0; i<childCount; i++){
                View child = categoryContainer.getChildAt(i);
                if( i < targetIndex){
                    // Rows above stop once their top reaches 0, and rows below stop once their top
                    // passes five screen heights, so the loop can keep ticking while the rows stay
                    // still.
                    if( child.getTop() > 0 ) {
                        child.layout(child.getLeft(), child.getTop() - step, child.getRight(), child.getBottom());
                    }
                }else if( i == targetIndex){
                    if( (child.getTop() - scrollOffset) > 0 ){
                        child.setVisibility(View.GONE);
                    }
                }else  {
                    if( child.getTop() < NetworkUtil.getScreenHeight(getActivity())*5){
                        child.layout(child.getLeft(), child.getTop() + step, child.getRight(), child.getBottom());
                    }
                }
            }

            movedDistance += step;
            if( movedDistance > screenHeight*5){
                // The first tick is posted on postHandler by startRowAnimation, and every later
                // tick goes through mainHandle.
                mainHandle.removeCallbacks(this);
            }else {
                mainHandle.postDelayed(this, delayMillis);
            }
        }
    }


    /**
     * onCreateView inflates and initialises again whenever this is false, even when rootView
     * already exists.
     */
    boolean viewReady = false;



    /**
     * Overlay header that bindCategoryView fills with the chosen category's data; it starts
     * hidden.
     */
    RelativeLayout categoryItemView;
    private View rootView;
    private LinearLayout filterBar;
    private LinearLayout categoryContainer;
    ImageView backButton;
    ImageView filterButton;
    private TextView categoryTitle;

    RelativeLayout sortTabLayout;
    RelativeLayout priceTabLayout;
    private RelativeLayout salesTabLayout;
    RelativeLayout moreTabLayout;

    ImageView flowImage;

    PopupWindow sortPopup,filterPopup;
    View sortMenuView;
    View filterMenuView;

    private List<Map<String, Object>> sortMenus;
    private List<Map<String, Object>> filterMenus;

    StaggeredGridView staggerGridView;

    StaggerItemsAdapter staggerAdapter;

    /**
     * Its Y position is the top the header slides to and the base that showStaggerGrid measures
     * from.
     */
    private BottomScrollView scrollContainer;
    /**
     * Source list for showCategories, and so for resetCategoryPage, which needs it to be non-null.
     */
    List<Category> categories;
    Category selectedCategory;

    private LayoutInflater inflater;
    private DisplayImageOptions imageOptions;
    /**
     * Static, so every instance shares the values written in onCreate. A row's height is
     * screenWidth / 3.
     */
    static int screenWidth;
    private static int screenHeight;

    private String cityId;

    Handler mainHandle = new Handler();

    private Handler postHandler = new Handler();
    private Runnable animationRunnable = new AnimationRunnable(this);

    /**
     * onScroll only requests more items while this is true.
     */
    private boolean categoriesLoaded = false;
    ShopItem selectedItem;

    private Location location;


    float lastProgress = 0;
    float lastOffset = 0;

    /**
     * cityId comes from the stored user location only when setCityId has not already supplied one.
     * The screen sizes and menus have to be ready here, because initViews, which runs later from
     * onCreateView, uses them for the popup sizes and entries.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (cityId == null) {
            cityId = AppPreferences.getUserLocation(getActivity()).getCityId();
        }

        // Images are cached in memory and on disk and drawn with 10 px rounded corners; RGB_565
        // uses 2 bytes per pixel instead of the 4 of ARGB_8888.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(10)).bitmapConfig(Bitmap.Config.RGB_565).build();

        screenWidth = NetworkUtil.getScreenWidth(getActivity());
        screenHeight = NetworkUtil.getScreenHeight(getActivity());

        initMenuData();

    }


    /**
     * Builds three entries for each menu. List order is the order the popup rows appear, and the
     * popup height allows for exactly three rows.
     */
    private void initMenuData() {
        sortMenus = new ArrayList<Map<String, Object>>();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(KEY_MENU_TEXT, "综合");
        map.put(KEY_MENU_CODE, "Default");
        sortMenus.add(map);

        map = new HashMap<String, Object>();
        map.put(KEY_MENU_TEXT, "新品");
        map.put(KEY_MENU_CODE, "New");
        sortMenus.add(map);

        map = new HashMap<String, Object>();
        map.put(KEY_MENU_TEXT, "评论数");
        map.put(KEY_MENU_CODE, "Comment");
        sortMenus.add(map);


        filterMenus = new ArrayList<Map<String, Object>>();
        map = new HashMap<String, Object>();
        map.put(KEY_MENU_TEXT, "不限制");
        map.put(KEY_MENU_CODE, "All");
        filterMenus.add(map);

        map = new HashMap<String, Object>();
        map.put(KEY_MENU_TEXT, "本地配送");
        map.put(KEY_MENU_CODE, "Local");
        filterMenus.add(map);

        map = new HashMap<String, Object>();
        map.put(KEY_MENU_TEXT, "全国配送");
        map.put(KEY_MENU_CODE, "NationWide");
        filterMenus.add(map);
    }

    /**
     * Logs entry with code 3008, the same code onPause logs. The inflater is kept for the later
     * inflation in showCategories and the popup builders.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        logUserAction("", "进入", 3008);
        this.inflater = inflater;

        if (rootView == null || !viewReady) {
            rootView = inflater.inflate(R.layout.tab_category_fragement_copy, container, false);
            initViews();
            loadCategories();
        }

        // A View can have only one parent, so a reused rootView is detached from its old container
        // before it is returned to be attached again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }


        return rootView;
    }

    /**
     * Sends an empty ContactInfo request; the result goes to a CategoryListCallback that holds
     * this fragment.
     */
    private void loadCategories() {
        LoadCategoriesTask task = new LoadCategoriesTask(getActivity(), new CategoryListCallback(this));
        ContactInfo request = new ContactInfo();
        task.execute(request);

    }

    /**
     * Appends one row per category and leaves existing rows in place, so callers clear the
     * container first. Each row is tagged with its position, the index that hideOtherCategories
     * and CategoryRowAnimator compare against. An empty list adds no rows but still sets
     * categoriesLoaded.
     */
    final void showCategories(List<Category> categories) {
        categoriesLoaded = true;
        int index = 0;
        for (Category category : categories) {
            RelativeLayout categoryView = (RelativeLayout) inflater.inflate(R.layout.listview_item_category, null, false);
            categoryView = bindCategoryView(category, categoryView);
            categoryView.setTag(index);
            categoryView.setOnClickListener(new CategoryClickListener(this,category));
            categoryContainer.addView(categoryView);
            index++;
        }
    }

    /**
     * Used both for list rows and for the overlay header, so the header looks like the tapped row.
     * With a 1080 px screen the background is 1080 × 360 and the text panel is 360 + 75 = 435 px
     * wide. When the background URL is empty, the image view is left with whatever it already
     * showed.
     */
    private RelativeLayout bindCategoryView(Category category, RelativeLayout categoryView) {
        TextView tv = (TextView) categoryView.findViewById(R.id.name);
        tv.setText(category.getCategoryName());
        tv = (TextView) categoryView.findViewById(R.id.intro);
        tv.setText(category.getIntro());
        tv = (TextView) categoryView.findViewById(R.id.introEn);
        if (StringUtils.isEmpty(category.getIntroEn())) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(category.getIntroEn());
            tv.setVisibility(View.VISIBLE);
        }

        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 3);
        ImageView categoryBg = (ImageView) categoryView.findViewById(R.id.categoryBg);
        categoryBg.setLayoutParams(rllp);
        if (!StringUtils.isEmpty(category.getBg())) {
            ImageLoader.getInstance().displayImage(category.getBg(), categoryBg, imageOptions);
        }

        LinearLayout panel = (LinearLayout) categoryView.findViewById(R.id.panel);
        rllp = (RelativeLayout.LayoutParams) panel.getLayoutParams();
        rllp.width = screenWidth / 3 + 75;
        panel.setLayoutParams(rllp);

        return categoryView;
    }

    /**
     * Each row gets its delivery code both as its tag and in its click listener. The height fits
     * three 40-dip rows plus 20 px: at a density of 3 that is 3 × 120 + 20 = 380 px. The width is
     * a quarter of the screen.
     */
    private void initFilterPopup() {
        filterMenuView = inflater.inflate(R.layout.popup_menus, null);
        filterPopup = new PopupWindow(filterMenuView);
        filterPopup.setFocusable(true);
        for (Map itemMap : filterMenus) {
            String filterType = itemMap.get(KEY_MENU_CODE).toString();
            View view = inflater.inflate(
                    R.layout.list_categorty_item_popupwindow, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_list_item);
            tv.setText(itemMap.get(KEY_MENU_TEXT).toString());
            view.setOnClickListener(new FilterMenuClickListener(this, filterType));
            LinearLayout rl = (LinearLayout) filterMenuView.findViewById(R.id.llcontainer);
            view.setTag(filterType);
            rl.addView(view);
        }
        filterPopup.setWidth(screenWidth / 4);
        filterPopup.setHeight(DensityUtil.dip2px(getActivity(), 40) * 3 + 20);
        filterPopup.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.bg_popupwindow_white));
        filterPopup.setOutsideTouchable(true);
    }

    /**
     * Same construction as initFilterPopup, using the sort codes and SortMenuClickListener.
     */
    private void initSortPopup() {
        sortMenuView = inflater.inflate(R.layout.popup_menus, null);
        sortPopup = new PopupWindow(sortMenuView);
        sortPopup.setFocusable(true);
        for (Map itemMap : sortMenus) {
            String sortType = itemMap.get(KEY_MENU_CODE).toString();
            View view = inflater.inflate(
                    R.layout.list_categorty_item_popupwindow, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_list_item);
            tv.setText(itemMap.get(KEY_MENU_TEXT).toString());
            view.setOnClickListener(new SortMenuClickListener(this, sortType));
            LinearLayout rl = (LinearLayout) sortMenuView.findViewById(R.id.llcontainer);
            view.setTag(sortType);
            rl.addView(view);

        }
        sortPopup.setWidth(screenWidth / 4);
        sortPopup.setHeight(DensityUtil.dip2px(getActivity(), 40) * 3 + 20);
        sortPopup.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.bg_popupwindow_white));
        sortPopup.setOutsideTouchable(true);
    }

    /**
     * Both popups are built before the tab listeners that open them are set. staggerAdapter is
     * created here, so loadGrid and resetCategoryPage depend on this having run. setupBaseView is
     * only called while the fragment is attached, since it needs the activity.
     */
    private void initViews() {
        flowImage = (ImageView) rootView.findViewById(R.id.ivFlow);

        filterBar = (LinearLayout) rootView.findViewById(R.id.llFilter);
        categoryTitle = (TextView) rootView.findViewById(R.id.tvCategory);
        backButton = (ImageView) rootView.findViewById(R.id.ivBack);
        filterButton = (ImageView) rootView.findViewById(R.id.ivFilter);

        sortTabLayout = (RelativeLayout) rootView.findViewById(R.id.rlFilter1);
        priceTabLayout = (RelativeLayout) rootView.findViewById(R.id.rlFilter2);
        salesTabLayout = (RelativeLayout) rootView.findViewById(R.id.rlFilter3);
        moreTabLayout = (RelativeLayout)rootView.findViewById(R.id.rlFilter4);

        initSortPopup();
        initFilterPopup();

        sortTabLayout.setOnClickListener(new SortTabClickListener(this));

        priceTabLayout.setOnClickListener(new PriceTabClickListener(this));

        salesTabLayout.setOnClickListener(new SalesTabClickListener(this));

        moreTabLayout.setOnClickListener(new MoreTabClickListener(this));

        backButton.setOnClickListener(new BackClickListener(this));

        filterButton.setOnClickListener(new FilterClickListener(this));


        staggerAdapter = new StaggerItemsAdapter(getActivity());
        categoryItemView = (RelativeLayout) rootView.findViewById(R.id.rlCategoryItem);

        categoryItemView.setVisibility(View.GONE);
        categoryItemView.setOnClickListener(new CategoryItemClickListener(this));


        staggerGridView = (StaggeredGridView) rootView.findViewById(R.id.staggerView);
        staggerGridView.setOnItemClickListener(new GridItemClickListener(this));


        categoryContainer = (LinearLayout) rootView.findViewById(R.id.llCategory);
        scrollContainer = (BottomScrollView) rootView.findViewById(R.id.sv);
        scrollContainer.setListener(new ScrollContainerListener(TabCategoryFragement2.this));

        if(isAdded()) {
            setupBaseView(getActivity(),rootView);
        }
    }

    /**
     * selectedItem must be set before this is called; the detail screen gets the item's name, its
     * item id and its shop id.
     */
    final void openShopItemDetail() {
        Intent itemDetailIntent = new Intent();
        itemDetailIntent.putExtra("shopItemName", selectedItem.getItemName());
        itemDetailIntent.putExtra("shopItemId", selectedItem.getItemId());
        itemDetailIntent.putExtra("shopId", selectedItem.getShopId());
        itemDetailIntent.setClass(getActivity(), ShopItemDetailActivity.class);
        startActivity(itemDetailIntent);
    }


    /**
     * The grid starts one header height below the header's Y and slides up to scrollContainer's Y
     * + screenWidth / 3 - 20, overlapping the header's bottom by 20 px. With a 1080 px screen it
     * ends 340 px below the container's top.
     */
    final void showStaggerGrid() {

        Log.d("hixiaoqu", "showStaggerView");
        staggerGridView.setY(categoryItemView.getY() + screenWidth / 3);
        staggerGridView.setVisibility(View.VISIBLE);

        ObjectAnimator animator = ObjectAnimator.ofFloat(staggerGridView, "y",
                staggerGridView.getY(), scrollContainer.getY() + screenWidth / 3 - 20F);
        animator.setDuration(animDuration);
        animator.start();
    }

    // Places the filter bar just above the grid and toggles it.
    final void toggleFilterBar() {
        // Placed before the visibility switch, so the bar is positioned on every toggle and not
        // only when it is shown.
        filterBar.setY(staggerGridView.getY() - 20.0F);
        if (filterBar.getVisibility() == View.GONE) {
            filterBar.setVisibility(View.VISIBLE);
        } else {
            filterBar.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the chosen category into the overlay header, puts it at the tapped row's top and
     * animates its y up to scrollContainer's top. The distance is measured before the animation
     * starts and goes to ExpandUpdateListener; ExpandEndListener receives the row index.
     */
    final void animateCategoryExpand(View child, Category category, int index) {

        setCategoryBackground(category);
        categoryItemView = bindCategoryView(category, categoryItemView);
        categoryItemView.setLeft(child.getLeft());
        categoryItemView.setTop(child.getTop());
        categoryItemView.setVisibility(View.VISIBLE);

        int distance = Math.abs((int) (scrollContainer.getY() - categoryItemView.getY()));

        PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("y", child.getTop(), scrollContainer.getY());

        ObjectAnimator animator = new ObjectAnimator();
        animator.setValues(holder);
        animator.setTarget(categoryItemView);
        animator.setDuration(animDuration);

        animator.addUpdateListener(new ExpandUpdateListener(this,distance));
        animator.addListener(new ExpandEndListener(this,index ));
        animator.start();
    }

    // Rows above the chosen one slide up, rows below slide down, the chosen one is hidden.
    final void hideOtherCategories(int index) {
        int childCount = categoryContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (i < index) {
                animateCategoryOffscreen(categoryContainer.getChildAt(i), 0);
            } else if (i == index) {
                categoryContainer.getChildAt(i).setVisibility(View.GONE);
            } else {
                animateCategoryOffscreen(categoryContainer.getChildAt(i), 1);
            }
        }
    }

    /**
     * Requests the first page of selectedCategory, which must not be null, with the current sort
     * and delivery keys; the results go to CategoryItemsCallback. The isAdded check keeps the
     * request from running while getActivity() would be null.
     */
    final void loadCategoryItems() {
        if (isAdded() ) {
            ShopItemTask task = new ShopItemTask(getActivity(),new CategoryItemsCallback(this));
            location = AppPreferences.getUserLocation(getActivity());
            ItemDetailRequest request = new ItemDetailRequest(pageSize.toString(), pageStart.toString());
            request.setSortType(sortKey);
            request.setDeliveryType(filterKey);
            request.setSearchType("CategorySynthesize");
            request.setCategoryId(selectedCategory.getCategoryId());
            request.setCityId(cityId);
            task.setType("ByCategory");
            task.execute(request);
        }
    }

    /**
     * Builds the same request as loadCategoryItems but for the category passed in;
     * CategoryOpenCallback is also given the tapped row view and the category.
     */
    final void loadItemsForCategory(View child, Category category) {
        if (isAdded()) {
            ShopItemTask task = new ShopItemTask(getActivity(), new CategoryOpenCallback(this,child, category));
            location = AppPreferences.getUserLocation(getActivity());
            ItemDetailRequest request = new ItemDetailRequest(pageSize.toString(), pageStart.toString());
            request.setSortType(sortKey);
            request.setDeliveryType(filterKey);
            request.setSearchType("CategorySynthesize");
            request.setCategoryId(category.getCategoryId());
            request.setCityId(cityId);
            task.setType("ByCategory");
            task.execute(request);
        }

    }

    /**
     * Each call makes a new animator, so movedDistance starts from 0 every time.
     */
    private void startRowAnimation(int index) {
        CategoryRowAnimator rowAnimator = new CategoryRowAnimator();
        rowAnimator.setTargetIndex(index);
        postHandler.post(rowAnimator);
    }

    /**
     * Fills the blurred header background from a bundled drawable picked by category id. For ids
     * not listed, the image view keeps its earlier content; it is still sized to full width and a
     * third of the screen width tall, and made visible.
     */
    private void setCategoryBackground(Category category) {
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, screenWidth / 3);
        ImageView categoryBg = (ImageView) categoryItemView.findViewById(R.id.categoryBgBlur);

        if (category.getCategoryId().equals("86")) {
            ImageLoader.getInstance().displayImage("drawable://2130838131", categoryBg, imageOptions);
        } else if (category.getCategoryId().equals("84")) {
            ImageLoader.getInstance().displayImage("drawable://2130838132", categoryBg, imageOptions);
        } else if (category.getCategoryId().equals("91")) {
            ImageLoader.getInstance().displayImage("drawable://2130838133", categoryBg, imageOptions);
        } else if (category.getCategoryId().equals("93")) {
            ImageLoader.getInstance().displayImage("drawable://2130838134", categoryBg, imageOptions);
        } else if (category.getCategoryId().equals("98")) {
            ImageLoader.getInstance().displayImage("drawable://2130838135", categoryBg, imageOptions);
        } else if (category.getCategoryId().equals("99")) {
            ImageLoader.getInstance().displayImage("drawable://2130838136", categoryBg, imageOptions);
        } else if (category.getCategoryId().equals("100")) {
            ImageLoader.getInstance().displayImage("drawable://2130838137", categoryBg, imageOptions);
        } else if (category.getCategoryId().equals("101")) {
            ImageLoader.getInstance().displayImage("drawable://2130838138", categoryBg, imageOptions);
        }

        categoryBg.setLayoutParams(rllp);
        categoryBg.setVisibility(View.VISIBLE);
    }

    /**
     * Casts the host to MainActivityBottomTab, so it assumes that activity hosts this fragment;
     * when detached, getActivity() is null and nothing happens.
     */
    final void setBottomTabBarVisible(boolean visible) {
        MainActivityBottomTab mainActivityBottomTab = (MainActivityBottomTab) getActivity();
        if (mainActivityBottomTab != null) {
            mainActivityBottomTab.setTabBarVisible(visible);
        }
    }

    /**
     * isAfter 0 sends the row one screen height above scrollOffset, and any other value sends it
     * one screen height below. With scrollOffset 200 and a 1920 px screen the targets are -1720
     * and 2120.
     */
    private void animateCategoryOffscreen(View child,final int isAfter) {
        int end = isAfter == 0 ? this.scrollOffset -NetworkUtil.getScreenHeight(this.getActivity())
                : this.scrollOffset + NetworkUtil.getScreenHeight(this.getActivity());
        final ObjectAnimator animator = ObjectAnimator.ofFloat(child, "y",  child.getY(),end);
        animator.setDuration(animDuration);
        animator.addListener(new OffscreenEndListener(this,child ));
        animator.start();
    }

    /**
     * Used in later item requests; when called before onCreate it also overrides the stored city.
     */
    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * Copies tid and tn into a UserLogAct and passes it on with fid and the fixed value 4. It is
     * skipped while the fragment is not attached, because the log manager needs the activity.
     */
    private void logUserAction(String tid, String tn, int fid) {
        if (isAdded()) {
            UserLogAct act = new UserLogAct();
            act.setTid(tid);
            act.setTn(tn);
            UserLogManager.getInstance(getActivity()).addOperateLog(tid, fid, 4, act);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isAdded()) {
            // Same code 3008 as the entry log in onCreateView, with 1 in place of 4.
            UserLogManager.getInstance(getActivity()).addOperateLog("0", 3008, 1, null);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Log.d("hixiaoqu","onScrollStateChanged:"+scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            // Fires when the last visible position reaches the end of the adapter: with first 10,
            // 6 visible and 16 in total, 16 >= 16 triggers a load. An empty grid (0 + 0 >= 0) also
            // triggers one. Scroll callbacks arrive often, so loadingMore stops repeat requests.
            if (categoriesLoaded && firstVisibleItem + visibleItemCount >= totalItemCount) {
                if( !loadingMore) {
                    Log.d("hixiaoqu", "onScroll lastInScreen");
                    loadMoreItems();
                }
            }
    }

    /**
     * Appends items to whatever the adapter already holds, then parks the grid a full screen
     * height below the header, out of view until showStaggerGrid slides it in. The scroll listener
     * is registered only here, after the adapter is in place.
     */
    final void loadGrid(final View categoryView) {
        staggerAdapter.addAll(items);
        staggerGridView.setAdapter(staggerAdapter);
        staggerGridView.setY(categoryItemView.getY() + screenHeight);

        staggerGridView.setOnScrollListener(this);
    }

    /**
     * Example for progress 0.4: the intros are hidden (above 0.35) but the name stays visible (not
     * above 0.5); the back button, filter button and title are gone but set to alpha 0.4, and the
     * header fades to 0.6. Above 0.5 those controls appear and the name is hidden. The filter bar
     * is hidden in both branches.
     */
    final void updateHeaderProgress(float progress,String intro) {

        if( categoryTitle!= null && selectedCategory != null){
            categoryTitle.setText(selectedCategory.getCategoryName());
        }

        if (progress > 0.5) {
            backButton.setVisibility(View.VISIBLE);
            filterButton.setVisibility(View.VISIBLE);
            categoryTitle.setVisibility(View.VISIBLE);
            filterBar.setVisibility(View.GONE);

            headerCollapsed = false;
            categoryItemView.findViewById(R.id.name).setVisibility(View.GONE);
        } else  {
            backButton.setVisibility(View.GONE);
            filterButton.setVisibility(View.GONE);
            categoryTitle.setVisibility(View.GONE);
            filterBar.setVisibility(View.GONE);
            headerCollapsed = true;
            categoryItemView.findViewById(R.id.name).setVisibility(View.VISIBLE);
        }

        Log.d("----","progress --------- " + progress);
        if( progress > 0.35){
            categoryItemView.findViewById(R.id.intro).setVisibility(View.GONE);
            categoryItemView.findViewById(R.id.introEn).setVisibility(View.GONE);
        }else {
            categoryItemView.findViewById(R.id.intro).setVisibility(View.VISIBLE);
            categoryItemView.findViewById(R.id.introEn).setVisibility(View.VISIBLE);
        }

        backButton.setAlpha(progress);
        filterButton.setAlpha(progress);
        categoryTitle.setAlpha(progress);

        categoryItemView.setAlpha(1 - progress);
    }

    final void loadMoreItems() {

        // Apart from the page number, the request matches the one in loadCategoryItems, including
        // the need for selectedCategory to be set.
        Log.d("hixiaoqu","findMoreList");

        // Set before the task starts, so scroll events while the request runs are ignored.
        loadingMore = true;
        ShopItemTask task = new ShopItemTask(getActivity(), new MoreItemsCallback(this) );
        // pageNumber advances before the request, so each call asks for the page after the last one
        // requested. The first load uses pageStart instead.
        pageNumber++;
        location = AppPreferences.getUserLocation(getActivity());
        ItemDetailRequest request = new ItemDetailRequest(pageSize.toString(), pageNumber.toString());
        request.setSortType(sortKey);
        request.setDeliveryType(filterKey);
        request.setSearchType("CategorySynthesize");
        request.setCategoryId(selectedCategory.getCategoryId());
        request.setCityId(cityId);
        task.setType("ByCategory");
        task.execute(request);
    }


    @Override
    public void onResume() {
        super.onResume();
        // flowImage exists only once initViews has run, hence the null check.
        if (flowImage != null) {
            flowImage.setVisibility(View.GONE);
        }
    }
}
