/*
 * Shows shops for one category picked on an earlier screen, with a drop-down tab bar for
 * subcategory and sort order and a list that loads further pages when pulled from the end.
 * onCreate reads the category extras and the stored user location, then builds the list, the tabs
 * and the listeners, and sends the first page request. The listener and callback classes it
 * creates get this activity, and it exposes package-private state and methods such as shops,
 * searchMode, sortField, selectTab, loadMore, showList and showEmptyView. Requests go two ways:
 * ShopListFilterTask with an ItemDetail, or ShopListTask with a BaiduShopRequest, each with its
 * own page counter.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.adapter.ShopListAdapter;
import com.ys.android.hixiaoqu.data.content.BaiduShopRequest;
import com.ys.android.hixiaoqu.shop.ItemDetail;
import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.task.impl.ShopListFilterTask;
import com.ys.android.hixiaoqu.task.query.ShopListTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.Preconditions;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;
import com.ys.android.hixiaoqu.view.dropdownlist.ExpandTabView;
import com.ys.android.hixiaoqu.view.dropdownlist.ViewLeft;
import com.ys.android.hixiaoqu.view.dropdownlist.ViewMiddle;
import com.ys.android.hixiaoqu.view.dropdownlist.ViewRight;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ShopSelectionActivity extends BaseFragmentActivity {

	PullToRefreshListView pullListView;
	ShopListAdapter shopAdapter;
	ViewMiddle viewMiddle;
	ViewLeft viewLeft;
	ViewRight viewRight;

	private ListView listView;
	private ExpandTabView expandTabView;
	private ArrayList<View> tabViews = new ArrayList<View>();
	private LinearLayout loadingView;

	private View actionBarView;

	String categoryId;
	private String categoryName;
	private String categorySearchKey;
	String lastUpdatedLabel = "";
	List<Shop> shops = new ArrayList<Shop>();
	List<Shop> moreShops = new ArrayList<Shop>();

	private String communityId = "";
	/**
	 * When true, requests use searchCategoryId and searchName in place of categoryId and
	 * categoryName, and the ItemDetail request leaves out the "Top" badge.
	 */
	boolean searchMode = false;

	String searchCategoryId = "";
	String searchName = "";
	String sortField = "";

	
	/**
	 * The first-page values stay at startPage. Each load-more request increments nextPage or
	 * nextCategoryPage before using it, so the first extra page asked for is nextStartPage + 1.
	 * The ItemDetail path uses nextPage and the BaiduShopRequest path uses nextCategoryPage, so
	 * the two counters advance separately.
	 */
	private Integer firstPage = 0;
	private Integer firstCategoryPage = 0;
	Integer nextPage = 0;
	Integer nextCategoryPage = 0;

	private Location location;

	/*
	 * Baidu maps backend is used by default!
	 * if nextPageMode == true, the app server is used, 
	 * otherwise baidu maps is used!
	 */
	boolean nextPageMode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_frame_layout);

		Intent intent = getIntent();
		categoryId = intent.getStringExtra("categoryId");
		categoryName = intent.getStringExtra("categoryName");
		// categorySearchKey may be missing; applySearchKey then falls back to categoryName.
		categorySearchKey = intent.getStringExtra("categorySearchKey");
		
		// Both extras must be non-blank, and they are checked before any view is set up.
		Preconditions.requireNotBlank(categoryId, "categoryId is null!");
		Preconditions.requireNotBlank(categoryName, "cateName is null!");
		
		setupActionBar(categoryName, true, false);
		// The returned custom action bar view is kept so bindListeners can find its search icon.
		actionBarView = setupActionBarWithLayout(categoryName, R.layout.action_bar_shop_selection, false);

		location = AppPreferences.getUserLocation(this);
		
		// startPage, nextStartPage and pageSize are not declared in this class and come from the
		// base activity.
		firstPage = startPage;
		firstCategoryPage = startPage;
		nextPage = nextStartPage;
		nextCategoryPage = nextStartPage;
		
		// Order matters: initListView gets listView, which initViews gives the adapter to;
		// initViews creates viewLeft and viewRight, which initTabs puts in the tab bar;
		// bindListeners needs viewMiddle and actionBarView from those steps.
		initListView();
		initViews();
		initTabs();
		loadShops();
		bindListeners();
	}

	final void loadShops() {
		requestFirstPage();
	}

	final void loadMore() {
		// nextPageMode picks the source of the next page: true uses the ItemDetail filter task,
		// false uses the BaiduShopRequest list task.
		if(nextPageMode) {
			requestNextPage();
		} else {
			requestNextShopList();
		}
	}

	private void initListView() {
		pullListView = (PullToRefreshListView) findViewById(R.id.lvList);

		// With PULL_FROM_END, only pulling past the bottom of the list starts a refresh.
		pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pullListView.setOnRefreshListener(new ShopSelectionRefreshListener(this));
		pullListView.setOnRefreshListener(new ShopSelectionPullListener(this));

		pullListView.setOnItemClickListener(new ShopSelectionItemClickListener(this));
		
		listView = pullListView.getRefreshableView();

		registerForContextMenu(listView);
	}

	private void initViews() {
		expandTabView = (ExpandTabView) findViewById(R.id.expand_tab_view);
		pullListView = (PullToRefreshListView) findViewById(R.id.lvList);

		viewMiddle = new ViewMiddle(this);
		viewLeft = new ViewLeft(this);
		viewRight = new ViewRight(this);
		loadingView = (LinearLayout) findViewById(R.id.view_loading);

		// communityId is read from the stored location and sent in every ItemDetail request.
		communityId = AppPreferences.getUserLocation(this).getCommunityId();
		// The adapter is created only if absent and is given the shops field, the same list that
		// showEmptyView checks.
		if (shopAdapter == null) {
			shopAdapter = new ShopListAdapter(this);
		}

		shopAdapter.setItems(shops);
		listView.setAdapter(shopAdapter);
	}

	private void initTabs() {
		// Tab index 0 is the category list and index 1 the sort list, matching the two titles
		// below. viewMiddle is not a tab, so indexOfTab returns -1 for it.
		tabViews.add(viewLeft);
		tabViews.add(viewRight);

		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add(ResourceUtils.getText(this, R.string.shop_category_selection));
		mTextArray.add(ResourceUtils.getText(this, R.string.shop_order_rule));

		expandTabView.setup(mTextArray, tabViews);
		
		List<Category> level1Categories = AppUtils.getCategories(this);
		List<String> level1CateNames = new ArrayList<String>();
		List<List<String>> level2SubCateNamesLists = new ArrayList<List<String>>();

		for (int i = 0; i < level1Categories.size(); i++) {
			level1CateNames.add(level1Categories.get(i).getCategoryName());

			List<Category> subCategories = level1Categories.get(i)
					.getSubCategorys();

			if (subCategories != null && subCategories.size() > 0) {
				List<String> level2SubCateNames = new LinkedList<String>();

				level2SubCateNames.add(ResourceUtils.getText(this, R.string.mTextArrayAll)
						+ level1Categories.get(i).getCategoryName());
				for (Category category : subCategories) {
					level2SubCateNames.add(category.getCategoryName());
				}

				level2SubCateNamesLists.add(level2SubCateNames);
			}
		}
		// Index 0 of the category tab is the "all" entry, so subcategory k appears at index k + 1;
		// with subcategories [A, B] the items are [all, A, B].
		List<String> categoryNames = getCategoryNames(categoryId);
		categoryNames.add(0, ResourceUtils.getText(this, R.string.mTextArrayAll));

		viewLeft.setItems(categoryNames);

		List<String> sortArray = AppUtils.getSortTypes(this);
		viewRight.setItems(sortArray);
	}
	
	/**
	 * Always returns a new list, which is empty when the category is not found or has no
	 * subcategories.
	 */
	private List<String> getCategoryNames(String categoryId) {
		List<String> categoryNames = new ArrayList<String>();
		
		List<Category> subCategories = findSubCategories(categoryId);
		if (subCategories != null) {
			for(Category category : subCategories) {
				categoryNames.add(category.getCategoryName());
			}
		}
		
		return categoryNames;
	}

	/**
	 * Returns the subCategorys list of the first top-level category whose id equals the activity's
	 * categoryId field, or null if none matches.
	 */
	final List<Category> findSubCategories(String categoryId) {
		for (Category category : AppUtils.getCategories(this)) {
			if (category.getCategoryId().equals(this.categoryId)) {
				return category.getSubCategorys();
			}
		}

		return null;
	}

	private void bindListeners() {
		viewMiddle.setDropdownSelectListener(new ShopSelectionSearchFilterListener(this));
		viewLeft.setOnCategorySelectedListener(new ShopSelectionCategoryFilterListener(this));
		viewRight.setOnSelectListener(new ShopSelectionSortFilterListener(this));

		actionBarView.findViewById(R.id.ivSearch).setOnClickListener(new ShopSelectionSearchClickListener(this));
	}

	/**
	 * Closes any open drop-down, then changes the tab title only if it differs from the chosen
	 * text; views outside tabViews keep their titles.
	 */
	void selectTab(View tab, String text) {
		expandTabView.close();

		int tabIndex = indexOfTab(tab);
		if (tabIndex >= 0
				&& !expandTabView.getTitle(tabIndex).equals(text)) {
			expandTabView.setTitle(text, tabIndex);
		}
	}

	/**
	 * Matches by reference, not equals, and returns -1 when the view is not one of the tabs.
	 */
	private int indexOfTab(View tab) {
		for (int i = 0; i < tabViews.size(); i++) {
			if (tabViews.get(i) == tab) {
				return i;
			}
		}

		return -1;
	}
	
	/**
	 * Builds the first-page query in ItemDetail: page size and firstPage as strings, communityId,
	 * the city id in category, the lat/lng in material, sortField in barcode and categoryId in
	 * supplier. Cover is the search or browsed category. ShopSelectionItfCallback gets the result.
	 */
	private void requestFirstPage() {
		ShopListFilterTask shopListFilterTask = new ShopListFilterTask(this, new ShopSelectionItfCallback(this));

		ItemDetail itemDetail = new ItemDetail(pageSize.toString(), firstPage.toString(), communityId, 2000);
		if (searchMode) {
			itemDetail.setCover(searchCategoryId);
		} else {
			itemDetail.setCover(categoryId);
			itemDetail.setBadge("Top");
		}

		itemDetail.setCategory(location.getCityId());
		itemDetail.setMaterial(location.getLatLng());
		itemDetail.setBarcode(sortField);
		itemDetail.setSupplier(categoryId);
		
		shopListFilterTask.setFilterType("2");

		shopListFilterTask.execute(itemDetail);
	}

	/**
	 * Same query as requestFirstPage, but nextPage is advanced before use and
	 * ShopSelectionMoreItfCallback gets the result. The counter moves forward as soon as the
	 * request is built, whatever the outcome.
	 */
	private void requestNextPage() {
		ShopListFilterTask shopListFilterTask = new ShopListFilterTask(this, new ShopSelectionMoreItfCallback(this));

		ItemDetail itemDetail = new ItemDetail(pageSize.toString(), (++nextPage) + "", communityId, 2000);
		if (searchMode) {
			itemDetail.setCover(searchCategoryId);
		} else {
			itemDetail.setCover(categoryId);	
			itemDetail.setBadge("Top");
		}

		itemDetail.setCategory(location.getCityId());
		itemDetail.setMaterial(location.getLatLng());
		itemDetail.setBarcode(sortField);
		itemDetail.setSupplier(categoryId);
		
		shopListFilterTask.setFilterType("2");

		shopListFilterTask.execute(itemDetail);
	}
	
	/**
	 * Sends the first page of the BaiduShopRequest path only when hasLocation holds; without
	 * coordinates nothing is sent and no callback runs. The request puts the page size in code,
	 * firstCategoryPage in message, lat/lng in summary and sortField in createdAt. The search or
	 * category name goes in updatedAt, and also in subtitle through applySearchKey.
	 */
	final void requestShopList() {
		if (hasLocation()) {
			ShopListTask shopListTask = new ShopListTask(this, new ShopSelectionInitCallback(this));

			BaiduShopRequest mapRequest = new BaiduShopRequest();
			mapRequest.setCode(pageSize + "");
			mapRequest.setMessage(firstCategoryPage + "");
			mapRequest.setSummary(location.getLatLng());
			mapRequest.setCount(2000);
			applySearchKey(mapRequest);
			
			mapRequest.setCreatedAt(sortField);
			
			if (searchMode) {
				mapRequest.setUpdatedAt(searchName);
			} else {
				mapRequest.setUpdatedAt(categoryName);
			}

			shopListTask.setQueryType(2);
			shopListTask.execute(mapRequest);
		}
	}

	/**
	 * Like requestShopList, but nextCategoryPage is incremented first and
	 * ShopSelectionMoreCallback gets the result. Without a location the counter is not advanced.
	 */
	final void requestNextShopList() {
		if (hasLocation()) {
			ShopListTask shopListTask = new ShopListTask(this, new ShopSelectionMoreCallback(this));

			BaiduShopRequest mapRequest = new BaiduShopRequest();
			mapRequest.setCode(pageSize + "");
			mapRequest.setMessage((++nextCategoryPage) + "");
			mapRequest.setSummary(location.getLatLng());
			mapRequest.setCount(2000);
			applySearchKey(mapRequest);
			mapRequest.setCreatedAt(sortField);

			if (searchMode) {
				mapRequest.setUpdatedAt(searchName);
			} else {
				mapRequest.setUpdatedAt(categoryName);
			}

			shopListTask.setQueryType(2);
			shopListTask.execute(mapRequest);
		}
	}

	/**
	 * Search mode always sends searchName as the subtitle. Otherwise categorySearchKey is used
	 * over categoryName when it is non-blank: with name "X", a blank key gives "X" and key "Y"
	 * gives "Y".
	 */
	private void applySearchKey(BaiduShopRequest mapRequest) {
		if (StringUtils.isBlank(categorySearchKey)) {
			if (searchMode) {
				mapRequest.setSubtitle(searchName);
			} else {
				mapRequest.setSubtitle(categoryName);
			}
		} else {
			if (searchMode) {
				mapRequest.setSubtitle(searchName);
			} else {
				mapRequest.setSubtitle(categorySearchKey);	
			}
		}
	}

	/**
	 * Latitude and longitude must both be present, not just the location object.
	 */
	private boolean hasLocation() {
		return location != null && location.getLatitude() != null 
				&& location.getLongitude() != null;
	}

	/**
	 * Hides the loading indicator and shows the list.
	 */
	final void showList() {
		loadingView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	/**
	 * Acts only when shops is empty. Making the view the list's empty view lets ListView show or
	 * hide it as the adapter's item count changes.
	 */
	final void showEmptyView() {
		if (shops.size() == 0) {
			View emptyView = findViewById(R.id.view_empty);
			emptyView.setVisibility(View.VISIBLE);
			listView.setEmptyView(emptyView);
		}
	}
	


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
