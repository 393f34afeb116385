/*
 * Builds and fills the older home tab: a banner pager with an indicator, a category grid, a
 * discover grid, a horizontal recommended-item grid, a recommended-shop list, a welcome message
 * and a community label. onCreateView inflates the layout once and keeps it across view
 * recreation, then wires views and listeners and starts the first loads. Each load builds an async
 * task from the user's stored location and passes a callback. The callbacks and the click
 * listeners of this package read and write the package-private lists and adapters here. onResume
 * reloads the recommendations once while the application's first-launch flag is set.
 */
package com.ys.android.hixiaoqu.fragement.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.adapter.CategoryAdapter;
import com.ys.android.hixiaoqu.adapter.DiscoverItemAdapter;
import com.ys.android.hixiaoqu.adapter.HomeBannerFragmentAdapter;
import com.ys.android.hixiaoqu.adapter.HorShopItemAdapter;
import com.ys.android.hixiaoqu.adapter.ShopListAdapter;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.data.content.BaiduShopRequest;
import com.ys.android.hixiaoqu.shop.ContactInfo;
import com.ys.android.hixiaoqu.shop.ItemDetail;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.modal.Banner;
import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.task.impl.LoadBannersTask;
import com.ys.android.hixiaoqu.task.impl.LoadCategoriesTask;
import com.ys.android.hixiaoqu.task.impl.ShopItemTask;
import com.ys.android.hixiaoqu.task.impl.ShopListFilterTask;
import com.ys.android.hixiaoqu.task.impl.LoadRecommendedShopsTask;
import com.ys.android.hixiaoqu.task.query.ShopListTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OldHomeCategoryFragement extends BaseFragement {

    public static int columnCount = 3;
    private View rootView;
    private TextView welcomeMsgView;
    private TextView nearLabel;
    private ImageView closeMsgIcon;
    RelativeLayout welcomeLayout;
    boolean loaded;
    ProgressBar loadingBar;
    private TextView shopTitleView;
    private LayoutInflater inflater;
    private View moreView;
    RelativeLayout foodLabelLayout;
    HorizontalScrollView foodScrollView;
    private GridView categoryGrid, discoverGrid;
    GridView foodGrid;
    ListView recommList;
    LinearLayout foodContainer;
    CategoryAdapter categoryAdapter;
    DiscoverItemAdapter discoverAdapter;
    HorShopItemAdapter horShopAdapter;
    private String communityId;
    LinearLayout loadingView;

    ViewPager bannerPager;
    HomeBannerFragmentAdapter bannerAdapter;
    private CirclePageIndicator bannerIndicator;
    ShopListAdapter shopListAdapter;
    private Location location;

    /**
     * Holds the category grid's list in display order. CategoryItemClickListener indexes it by
     * tapped position, so any replacement must also be the list given to categoryAdapter.
     */
    List<Category> categories = new ArrayList<Category>();
    List<Banner> banners = new ArrayList<Banner>();
    /**
     * ShopLoadCallback appends to shops and ShopItemClickListener reads it by list position, so it
     * must match the order shopListAdapter shows.
     */
    List<Shop> shops = new ArrayList<Shop>();
    List<ShopItem> shopItems = new ArrayList<ShopItem>();
    /**
     * offset feeds loadNearbyShops and page feeds loadBaiduShops. Both start at pageStart in
     * onCreate and are reset to it in onResume.
     */
    private Integer offset = 0;
    private Integer page = 0;

    public OldHomeCategoryFragement() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pageStart and pageSize are inherited. pageSize 10 sets the page size for both nearby and
        // Baidu shop requests. location is read here, before any view exists, because initViews
        // uses it for the label.
        offset = pageStart;
        page = pageStart;
        pageSize = 10;
        location = AppPreferences.getUserLocation(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only on the first call for this instance, so views, adapters and
        // the first loads are set up once. Later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.tab_home, container, false);
            // Every setup step below needs getActivity(), so it is skipped while the fragment is
            // detached.
            if (isAdded()) {
                initViews(rootView);
                bindItemListeners();
                initCategories();
                loadHomeRecomm();
                initRecommSection();
            }
        }
        // A reused rootView can still be attached to the previous container. Adding a view that
        // already has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Uses the cached category list, without the default category, when it has entries. It sets
     * that list on the adapter, resizes the grid and hides the loading view. A null or empty cache
     * instead starts a network load whose CategoryListCallback fills the grid later.
     */
    private void initCategories() {
        categories = AppUtils.getCategoriesExcludingDefault(getActivity());
        if (categories == null || categories.size() == 0) {
            loadCategories();
        } else {
            categoryAdapter.setCategories(categories);
            categoryAdapter.notifyDataSetChanged();
            adjustCategoryHeight();
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Gives the category grid an explicit layout height: the value measureGridViewHeight returns
     * for this adapter and grid, plus 20 pixels.
     */
    final void adjustCategoryHeight() {
        final int height = measureGridViewHeight(categoryAdapter, categoryGrid, 4);
        categoryGrid.getLayoutParams().height = height + 20;
    }

    /**
     * Keeps every category whose id is not "1" and stores the result back into categories, so the
     * click listener indexes the filtered list. For example, ids 1, 2, 5 become 2, 5. A null or
     * empty list yields, and stores, a new empty list. Each getCategoryId() must be non-null, or
     * equals throws.
     */
    final List<Category> filterCategories() {
        List<Category> results = new ArrayList<Category>();
        if (categories != null && categories.size() > 0) {
            for (Category category : categories) {
                if (!category.getCategoryId().equals("1")) {
                    results.add(category);
                }
            }
        }
        categories = results;
        Log.d("ttt", "" + results.size());
        return results;
    }

    /**
     * Sends a ContactInfo whose email field carries the community id and whose mobile field
     * carries "2000". CategoryListCallback receives the categories.
     */
    private void loadCategories() {
        if (isAdded()) {
            LoadCategoriesTask loadCategoryTask = new LoadCategoriesTask(getActivity(), new CategoryListCallback(this));
            if (isAdded()) {
                ContactInfo contactInfo = new ContactInfo();
                contactInfo.setEmail(communityId);
                contactInfo.setMobile("2000");
                loadCategoryTask.execute(contactInfo);
            }
        }
    }

    /**
     * Sends the same request as loadCategories, but the result goes to CategoryRefreshCallback.
     */
    private void loadIndexConfig() {
        LoadCategoriesTask loadCategoryTask = new LoadCategoriesTask(getActivity(), new CategoryRefreshCallback(this));
        if (isAdded()) {
            ContactInfo contactInfo = new ContactInfo();
            contactInfo.setEmail(communityId);
            contactInfo.setMobile("2000");
            loadCategoryTask.execute(contactInfo);
        }
    }

    /**
     * initBanners must run first because it assigns bannerPager, which is sized at the end.
     * Adapters are created only if absent, so an instance whose view is rebuilt keeps them and
     * their data.
     */
    private void initViews(View rootView) {
        initBanners(rootView);
        communityId = AppPreferences.getUserLocation(getActivity()).getCommunityId();
        nearLabel = (TextView) rootView.findViewById(R.id.tvNearLabel);
        foodLabelLayout = (RelativeLayout) rootView.findViewById(R.id.llFoodLabel);
        foodScrollView = (HorizontalScrollView) rootView.findViewById(R.id.hsvFood);
        categoryGrid = (GridView) rootView.findViewById(R.id.gvCategories);
        discoverGrid = (GridView) rootView.findViewById(R.id.gvDiscovers);
        foodGrid = (GridView) rootView.findViewById(R.id.gvFood);
        recommList = (ListView) rootView.findViewById(R.id.lvHomeRecomm);
        loadingView = (LinearLayout) rootView.findViewById(R.id.view_loading);
        loadingView.setVisibility(View.GONE);
        welcomeMsgView = (TextView) rootView.findViewById(R.id.tvWelcomeMsg);
        closeMsgIcon = (ImageView) rootView.findViewById(R.id.ivCloseMsg);
        welcomeLayout = (RelativeLayout) rootView.findViewById(R.id.rlWelcome);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.pbFood);
        foodContainer = (LinearLayout) rootView.findViewById(R.id.llFood);
        shopTitleView = (TextView) rootView.findViewById(R.id.tvShopText);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) loadingBar.getLayoutParams();
        // Centres the progress bar horizontally: half the screen width minus half the bar's width.
        // A 1080 px screen and an 80 px bar give a left margin of 500.
        params.leftMargin = NetworkUtil.getScreenWidth(getActivity()) / 2 - loadingBar.getLayoutParams().width / 2;
        loadingBar.setLayoutParams(params);
        if (isAdded()) {
        }
        if (categoryAdapter == null) {
            categoryAdapter = new CategoryAdapter(getActivity());
        }
        if (discoverAdapter == null) {
            discoverAdapter = new DiscoverItemAdapter(getActivity());
        }
        if (shopListAdapter == null) {
            shopListAdapter = new ShopListAdapter(getActivity());
            shopListAdapter.setShowPhoto(false);
        }
        if (horShopAdapter == null) {
            horShopAdapter = new HorShopItemAdapter(getActivity());
        }
        categoryAdapter.setCategories(categories);
        categoryGrid.setAdapter(categoryAdapter);
        horShopAdapter.replaceItems(shopItems);
        foodGrid.setAdapter(horShopAdapter);
        // The shop list starts empty; ShopLoadCallback later sets shops on this adapter.
        shopListAdapter.setItems(new ArrayList<Shop>());
        recommList.setAdapter(shopListAdapter);
        showWelcomeText();
        final int screenHeight = NetworkUtil.getScreenHeight(getActivity());
        // The banner pager takes 30 percent of the screen height, truncated: a 1920 px screen
        // gives 576.
        bannerPager.getLayoutParams().height = (int)(screenHeight*0.3);
        nearLabel.setText(location.getCommunityName() + "周边");
    }

    /**
     * Inflates a hidden "more" row whose clicks go to MainActivityClickListener. It is inserted at
     * index 1 of foodContainer, right after the container's first child.
     */
    private void addMoreView() {
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        moreView = inflater.inflate(R.layout.listview_home_more, null, false);
        moreView.setVisibility(View.GONE);
        moreView.setOnClickListener(new MainActivityClickListener(this));
        foodContainer.addView(moreView, 1);
    }

    /**
     * A blank stored welcome message falls back to the bundled welcome_msg string.
     */
    private void showWelcomeText() {
        final String welcomeMessage = AppPreferences.getWelcomeMessage(getActivity());
        if (StringUtils.isBlank(welcomeMessage)) {
            welcomeMsgView.setText(ResourceUtils.getText(getActivity(), R.string.welcome_msg));
        } else {
            welcomeMsgView.setText(welcomeMessage);
        }
    }

    /**
     * The section title is set immediately, before the shop results arrive.
     */
    private void initRecommSection() {
        if (isAdded()) {
            loadRecommShops();
            shopTitleView.setText(ResourceUtils.getText(getActivity(), R.string.home_recomm_shop_list));
        }
    }


    /**
     * Builds the request from the stored location. The city id goes into the category field, the
     * community id into the item summary, and the lat/lng into the material field. ShopCallback
     * receives the result.
     */
    private void loadRecommShops() {
        if (isAdded()) {
            LoadRecommendedShopsTask shopListTask = new LoadRecommendedShopsTask(getActivity(), new ShopCallback(this));
            // Also refreshes the location field, so later loads that read it use the same stored
            // value.
            location = AppPreferences.getUserLocation(getActivity());
            String communityId = AppPreferences.getUserLocation(getActivity()).getCommunityId();
            String cityId = AppPreferences.getUserLocation(getActivity()).getCityId();
            String userId = "";
            if (AppUtils.hasUserToken(getActivity())) {
                userId = AppUtils.getUserId(getActivity());
            }
            ItemDetail itemDetail = new ItemDetail();
            itemDetail.setCategory(cityId);
            itemDetail.setItemSummary(communityId);
            itemDetail.setMaterial(location.getLatLng());
            // Without a user token userId stays "", so the user id is left unset.
            if (!userId.equals("")) {
                itemDetail.setUserId(userId);
            }
            shopListTask.execute(itemDetail);
        }
    }

    /**
     * Requests one page of shops around the community with filter type "1". It sends page size and
     * offset as strings, the community id and 2000 to the ItemDetail constructor, then the city id
     * and lat/lng. ShopListRefreshCallback receives the result.
     */
    private void loadNearbyShops() {
        if (isAdded()) {
            ShopListFilterTask shopListTask = new ShopListFilterTask(getActivity(), new ShopListRefreshCallback(this));
            ItemDetail itemDetail = new ItemDetail(pageSize.toString(), offset.toString(), communityId, 2000);
            shopListTask.setFilterType("1");
            itemDetail.setCategory(location.getCityId());
            itemDetail.setMaterial(location.getLatLng());
            shopListTask.execute(itemDetail);
        }
    }

    /**
     * 从百度加载附近商家
     */
    final void loadBaiduShops() {
        // Runs only when hasLocation holds. The request carries page size in code, page number in
        // message, lat/lng in summary and 2000 as count, with query type 1. Results are appended
        // to shops through ShopLoadCallback.
        if (hasLocation() && isAdded()) {
            ShopListTask shopTask = new ShopListTask(getActivity(), new ShopLoadCallback(this));
            BaiduShopRequest request = new BaiduShopRequest();
            request.setCode("" + pageSize);
            request.setMessage("" + page);
            request.setSummary(location.getLatLng());
            request.setCount(2000);
            shopTask.setQueryType(1);
            shopTask.execute(request);
        }
    }

    /**
     * Creates the banner adapter once, on the activity's support FragmentManager, and gives it the
     * banners list. It then links the pager to the circle indicator, and snap makes the indicator
     * move only when the page changes.
     */
    private void initBanners(View rootView) {
        if (bannerAdapter == null) {
            bannerAdapter = new HomeBannerFragmentAdapter(getActivity().getSupportFragmentManager(), getActivity());
        }
        bannerAdapter.setBanners(banners);
        bannerPager = (ViewPager) rootView.findViewById(R.id.homePager);
        bannerPager.setAdapter(bannerAdapter);
        bannerIndicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);
        bannerIndicator.setViewPager(bannerPager);
        bannerIndicator.setSnap(true);

    }

    /**
     * Each listener keeps this fragment as owner and reads its fields on every tap, so the lists
     * it indexes must stay in step with the adapters.
     */
    private void bindItemListeners() {
        if (categoryGrid != null) {
            categoryGrid.setOnItemClickListener(new CategoryItemClickListener(this));
        }
        if (discoverGrid != null) {
            discoverGrid.setOnItemClickListener(new DiscoverItemClickListener(this));
        }
        if (recommList != null) {
            recommList.setOnItemClickListener(new ShopItemClickListener(this));
            foodGrid.setOnItemClickListener(new ShopItemGridClickListener(this));
            closeMsgIcon.setOnClickListener(new HideViewClickListener(this));
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Loads banners for the stored community, using "000" as the id when no location is stored.
     * HomeBannerCallback receives them.
     */
    private void loadCommunity() {
        if (isAdded()) {
            final Location location = AppPreferences.getUserLocation(getActivity());
            final String communityId = location != null ? location.getCommunityId() : "000";
            LoadBannersTask bannerTask = new LoadBannersTask(getActivity(), new HomeBannerCallback(this));
            bannerTask.execute(communityId);
        }
    }

    /**
     * create a list holding one default banner
     */
    final List<Banner> createDefaultBanners() {
        // The single banner has empty content and photo URLs, priority 100, a fixed title and the
        // default flag set.
        List<Banner> results = new ArrayList<Banner>();
        Banner banner = new Banner();
        banner.setContentUrl("");
        banner.setPhotoUrl("");
        banner.setPriority(100);
        banner.setTitle("Hi小区欢迎您");
        banner.setDefault(true);
        results.add(banner);
        return results;
    }

    /**
     * True only when location and both coordinates are non-null; a zero coordinate still counts as
     * present.
     */
    private boolean hasLocation() {
        return location != null && location.getLatitude() != null && location.getLongitude() != null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only while the application's first-launch flag is set. It re-reads location and
        // community id, resets paging to pageStart, and reloads recommended items and shops. The
        // flag is then cleared, so later resumes skip this.
        if (HiXiaoQuApplication.getInstance().isFirstLaunch() && isAdded()) {
            location = AppPreferences.getUserLocation(getActivity());
            communityId = AppPreferences.getUserLocation(getActivity()).getCommunityId();
            offset = pageStart;
            page = pageStart;
            Log.d("hixiaoqu","onResume,communityId="+communityId);
            loadHomeRecomm();
            initRecommSection();
            nearLabel.setText(location.getCommunityName() + "周边");
            HiXiaoQuApplication.getInstance().setFirstLaunch(false);
        }
    }


    /**
     * Builds the same location-based request as loadRecommShops, but through a ShopItemTask of
     * RECOMM_TYPE. Its result goes to ShopItemGridCallback.
     */
    private void loadHomeRecomm() {
        if (isAdded()) {
            ShopItemTask shopItemTask = new ShopItemTask(getActivity(), new ShopItemGridCallback(this));
            shopItemTask.setType(ShopItemTask.RECOMM_TYPE);
            location = AppPreferences.getUserLocation(getActivity());
            String communityId = AppPreferences.getUserLocation(getActivity()).getCommunityId();
            String cityId = AppPreferences.getUserLocation(getActivity()).getCityId();
            String userId = "";
            if (AppUtils.hasUserToken(getActivity())) {
                userId = AppUtils.getUserId(getActivity());
            }
            ItemDetail itemDetail = new ItemDetail();
            itemDetail.setCategory(cityId);
            itemDetail.setItemSummary(communityId);
            itemDetail.setMaterial(location.getLatLng());
            if (!userId.equals("")) {
                itemDetail.setUserId(userId);
            }
            shopItemTask.execute(itemDetail);
        }
    }
}
