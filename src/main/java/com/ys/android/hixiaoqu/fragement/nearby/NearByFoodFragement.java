/*
 * Shows a location-based list of nearby food shops with a horizontal category bar, a sub-category
 * bar, a sort grid and a drop-down category popup. On creation it reads category and search-key
 * extras from the hosting activity's intent, loads the saved user location and starts a Baidu
 * location request. LocationReceiver fills currentLocation and resolves the city with
 * LoadCityIdTask, and onLocated saves the location and reloads the first page. Shop pages come
 * from ShopListTask and use the shared searchKey and sortType fields. Category and sort selections
 * change those fields, clear shops and reload. The click, refresh and callback classes in this
 * package hold the fragment and call back into its package-visible methods.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.adapter.LbsCategoryAdapter;
import com.ys.android.hixiaoqu.adapter.LbsShopListAdapter;
import com.ys.android.hixiaoqu.adapter.SortItemAdapter;
import com.ys.android.hixiaoqu.data.content.BaiduShopRequest;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.menu.MenuDataProvider;
import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.modal.SortItem;
import com.ys.android.hixiaoqu.task.impl.LoadCityIdTask;
import com.ys.android.hixiaoqu.task.query.ShopListTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.DateUtil;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class NearByFoodFragement extends BaseFragement implements
		LbsShopListAdapter.SelectionListener {
	/**
	 * Search key forced in onCreate when categoryPosition is 0.
	 */
	public static final String FOOD_CATEGORY_KEY = "美食";
	/**
	 * Mode strings for selectCategory: a null mode or FIXED_MODE highlights the clicked view, and
	 * any other mode highlights by index and scrolls the header.
	 */
	public static final String FIXED_MODE = "Fixed";
	public static final String FLOAT_MODE = "Float";
	/**
	 * Number of category columns across the screen; each column is screen width / COLUMN_DIVISOR,
	 * e.g. 1080 / 5 = 216 px.
	 */
	public static int COLUMN_DIVISOR = 5;
	
	
	private RelativeLayout navLayout;
	private ImageView arrowView;
	
	/**
	 * Starts as the location saved in AppPreferences and is overwritten by LocationReceiver; shops
	 * load only once it has both latitude and longitude.
	 */
	Location currentLocation;

	private GridView popupGrid = null;
	private LayoutInflater inflater = null;
	private PopupWindow popupWindow = null;
	private RelativeLayout popupAnchor;
	private View popupView;
	/**
	 * Set in onCreate to the full screen width and half the screen height.
	 */
	private int popupWidth, popupHeight;

	private GridView categoryGrid;
	private GridView subCategoryGrid;
	private GridView sortGrid;

	private TextView locationText;
	private HorizontalScrollView headerScroll;
	private HorizontalScrollView subHeaderScroll;

	private View rootView;
	PullToRefreshListView shopList;
	private ListView shopListView;
	private LinearLayout loadingView;

	private LbsCategoryAdapter categoryAdapter;
	private LbsCategoryAdapter headerCategoryAdapter;
	LbsShopListAdapter shopAdapter;
	private SortItemAdapter sortAdapter;
	private LbsCategoryAdapter subCategoryAdapter;

	String lastUpdatedLabel = "";

	private List<Category> categories = new ArrayList<Category>();

	List<Shop> shops = new ArrayList<Shop>();
	List<Shop> nearbyShops = new ArrayList<Shop>();

	List<SortItem> sortItems = new ArrayList<SortItem>();

	/**
	 * Sent as the page of the first-page request; pageNumber below is incremented before each
	 * load-more request, so the first load-more sends 2.
	 */
	private Integer pageIndex = 0;
	Integer pageNumber = 1;
	String locatedCityId = "";
	/**
	 * Sent in each request's createdAt field and replaced by applySort.
	 */
	private String sortType = "SORT_TYPE_DEFAULT";
	/**
	 * Sent as the request subtitle; comes from the intent, then from the chosen category or
	 * sub-category.
	 */
	private String searchKey = "";
	private String categoryId = "";
	private String categoryName = "";
	/**
	 * Sub-category last applied; passed to subCategoryAdapter so it can mark the selection.
	 */
	private String selectedCategoryId = "";
	private String selectedCategoryName = "";

	private RelativeLayout subHeaderLayout;
	private int categoryPosition = 0;
	private int selectedSubIndex = 0;
	/**
	 * selectCategory resets selectedSubIndex to this value.
	 */
	private int defaultSubIndex = 0;
	private boolean locationPending = false;
	ImageView refreshButton;
	private TextView refreshText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the fragment is not attached, no intent extras are read and no location request
		// starts, so the fields keep their defaults.
		if (isAdded() && getActivity() != null) {
			categoryId = getActivity().getIntent().getStringExtra("categoryId");
			categoryName = getActivity().getIntent().getStringExtra(
					"categoryName");
			searchKey = getActivity().getIntent().getStringExtra("searchKey");
			categoryPosition = getActivity().getIntent().getIntExtra(
					"categoryPosition", 0);
			// Position 0 replaces any search key from the intent.
			if(categoryPosition == 0){
				searchKey = FOOD_CATEGORY_KEY;
			}
			popupWidth = NetworkUtil.getScreenWidth(getActivity());
			// Half the screen height, truncated, e.g. 1920 * 0.5 = 960 px.
			popupHeight = Double
					.valueOf(NetworkUtil.getScreenHeight(getActivity()) * 0.5).intValue();
			inflater = LayoutInflater.from(getActivity());
			currentLocation = AppPreferences.getUserLocation(getActivity());

			DialogUtil
					.showToast(getActivity(), ResourceUtils.getText(getActivity(),
							R.string.locating));
			// A new fix is requested even when a saved location exists; the saved one still drives
			// the first loadShops in onCreateView.
			startLocation();
		}

	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.near_food_lbs, container, false);
		// Order matters: loadCategories fills categories and sortItems before bindViews builds
		// adapters from them, bindViews finds the views that bindListeners attaches to, and
		// loadShops runs last.
		selectedSubIndex = 0;
		loadCategories();
		bindViews();
		bindListeners();
		loadShops();
		return rootView;
	}

	private void bindListeners() {
		// Each listener is given the fragment and calls back into it.
		categoryGrid.setOnItemClickListener(new FoodFixedItemClickListener(
				this));
		subCategoryGrid
				.setOnItemClickListener(new FoodCategoryClickListener(this));
		sortGrid.setOnItemClickListener(new FoodSortClickListener(this));
		refreshButton.setOnClickListener(new FoodRelocateClickListener(this));
		refreshText.setOnClickListener(new FoodRetryClickListener(this));
	}
	
	final void restartLocating() {
		// The refresh button keeps spinning with a linear rotation until onLocated clears the
		// animation after a fix arrives.
		Animation animation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.rotate);
		animation.setInterpolator(new LinearInterpolator());
		refreshButton.startAnimation(animation);

		DialogUtil
				.showToast(getActivity(), ResourceUtils.getText(getActivity(),
						R.string.locating));
		startLocation();
	}

	private void bindViews() {
		refreshText = (TextView) rootView.findViewById(R.id.tvRefreshLbs);
		locationText = (TextView) rootView.findViewById(R.id.tvLbsLocation);
		arrowView = (ImageView) rootView.findViewById(R.id.ivArrow);
		refreshButton = (ImageView) rootView.findViewById(R.id.ivRefreshLbs);

		subHeaderLayout = (RelativeLayout) rootView
				.findViewById(R.id.rlSubHeader);
		subCategoryGrid = (GridView) rootView
				.findViewById(R.id.gvSubLbsCategories);
		sortGrid = (GridView) rootView.findViewById(R.id.gv2);
		navLayout = (RelativeLayout) rootView.findViewById(R.id.rlNav);
		popupAnchor = (RelativeLayout) rootView.findViewById(R.id.popupWindowAnchor);

		// setupAdapters uses subCategoryGrid and sortGrid found above; setupShopList uses
		// navLayout and locationText.
		setupAdapters();
		bindHeader();
		setupShopList();
	}

	private void setupAdapters() {
		// Each adapter is created once and kept when the view is rebuilt; only the grids are
		// reattached.
		if (categoryAdapter == null) {
			categoryAdapter = new LbsCategoryAdapter(getActivity());

		}
		if (headerCategoryAdapter == null) {
			headerCategoryAdapter = new LbsCategoryAdapter(getActivity());
			headerCategoryAdapter.setIndicatorVisible(false);
		}

		if (shopAdapter == null) {
			shopAdapter = new LbsShopListAdapter(getActivity());
		}

		if (subCategoryAdapter == null) {
			subCategoryAdapter = new LbsCategoryAdapter(getActivity());
		}

		if (sortAdapter == null) {
			sortAdapter = new SortItemAdapter(getActivity());
		}

		// The shop adapter reports category and sort choices back through onCategorySelected and
		// onSortItemSelected.
		shopAdapter.setListener(this);
		shopAdapter.setSortItems(sortItems);

		subCategoryAdapter.setSubCategory(true);
		// Uses categoryId from the intent; an empty or unknown id gives an empty sub-category bar.
		subCategoryAdapter.setCategories(subCategories());
		subCategoryGrid.setAdapter(subCategoryAdapter);
		sizeSubCategoryGrid();

		sortAdapter.setItems(sortItems);
		sortAdapter.setSortType(sortType);
		sortGrid.setAdapter(sortAdapter);
		sizeSortGrid();
	}

	private void sizeSortGrid() {
		int showRow = 3;
		// Height for three rows of sort items, measured from the adapter's items.
		int sortHeight = measureGridViewHeightWithSpacing(sortAdapter,
				sortGrid, showRow, 0);
		ViewGroup.LayoutParams sortGridParams = sortGrid.getLayoutParams();
		sortGridParams.height = sortHeight + 0;
	}

	private void bindHeader() {

		headerScroll = (HorizontalScrollView) rootView
				.findViewById(R.id.hsvHeader);
		subHeaderScroll = (HorizontalScrollView) rootView
				.findViewById(R.id.hsvSubHeader);
		loadingView = (LinearLayout) rootView.findViewById(R.id.view_loading);
		categoryGrid = (GridView) rootView.findViewById(R.id.gvLbsCategories);

		// The grid is widened to hold every category in one row inside the horizontal scroll, e.g.
		// 216 px * 8 categories = 1728 px; NO_STRETCH and numColumns = size keep items from
		// wrapping.
		int size = categories.size();

		categoryAdapter.setHighlighted(false);
		categoryAdapter.setCategories(categories);
		headerCategoryAdapter.setCategories(categories);
		categoryGrid.setAdapter(categoryAdapter);
		// Row height is taken from the first item, since there is only one row.
		double gridHeight = measureFirstItemHeight(categoryAdapter,
				categoryGrid);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(NetworkUtil.getScreenWidth(getActivity()) / COLUMN_DIVISOR) * size,
				(int) (gridHeight));
		categoryGrid.setLayoutParams(params);
		categoryGrid.setColumnWidth(NetworkUtil.getScreenWidth(getActivity())
				/ COLUMN_DIVISOR);
		categoryGrid.setStretchMode(GridView.NO_STRETCH);
		categoryGrid.setNumColumns(size);

	}

	private void loadCategories() {
		if (isAdded()) {

			// The default category is put first unless the list already holds an equal one.
			categories = AppUtils.getSubCategories(getActivity(), "2");
			Category defaultCategory = MenuDataProvider.getDefaultCategory();
			if (!categories.contains(defaultCategory)) {
				categories.add(0, defaultCategory);
			}
		}
		// Sort items are loaded even when the fragment is not attached.
		sortItems = MenuDataProvider.getSortItems();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Stops the Baidu client so it delivers no locations after the fragment is destroyed.
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onDestroy();
	}

	private void setupShopList() {
		shopList = (PullToRefreshListView) rootView.findViewById(R.id.lvList);
		// Loading is triggered by pulling at the end of the list.
		shopList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		shopList.setOnRefreshListener(new FoodRefreshListener(this));
		shopList.setOnRefreshListener(new FoodPullRefreshListener(this));
		shopList.setOnItemClickListener(new FoodShopItemClickListener(this));
		shopListView = shopList.getRefreshableView();
		shopListView.setAdapter(shopAdapter);
		registerForContextMenu(shopListView);
		navLayout.setOnClickListener(new FoodNavClickListener(this));
		showAddress();
	}

	private void showAddress() {
		// A missing address leaves the previous text in place.
		if (currentLocation != null && currentLocation.getAddr() != null) {
			locationText.setText(currentLocation.getAddr());
		}
	}

	/**
	 * Reverses showPopup: restores the inline category bar and arrow and dismisses the popup if
	 * one was built.
	 */
	final void showHeader() {
		headerScroll.setVisibility(View.VISIBLE);
		arrowView.setVisibility(ImageView.VISIBLE);
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	final void showPopup() {
		arrowView.setVisibility(ImageView.GONE);
		headerScroll.setVisibility(View.INVISIBLE);

		// The popup is built on the first call and reused; later calls only refresh the selection
		// in headerCategoryAdapter.
		if (popupWindow == null) {
			popupView = inflater.inflate(R.layout.popup_near_food_lbs, null);
			popupWindow = new PopupWindow(popupView, popupWidth, popupHeight,
					true);
			popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);

			popupGrid = (GridView) popupView.findViewById(R.id.gv);
			headerCategoryAdapter.setIndicatorVisible(false);
			headerCategoryAdapter.setHighlighted(true);
			// The popup marks the top-level categoryId, not the sub-category.
			headerCategoryAdapter.setSelectedCategoryId(categoryId);

			RelativeLayout closeButton = (RelativeLayout) popupView
					.findViewById(R.id.rlClose);
			closeButton.setOnClickListener(new FoodPopupCloseClickListener(this));

			popupGrid.setAdapter(headerCategoryAdapter);
			popupGrid.setOnItemClickListener(new FoodFloatItemClickListener(
					this));
		} else {
			headerCategoryAdapter.setIndicatorVisible(false);
			headerCategoryAdapter.setSelectedCategoryId(categoryId);
			headerCategoryAdapter.notifyDataSetChanged();
		}

		// Drops down directly below popupAnchor with no offset.
		popupWindow.showAsDropDown(popupAnchor, 0, 0);
	}

	private void loadShops() {
		// Does nothing without coordinates; onLocated calls it again once a fix arrives.
		if (hasLocation()) {
			ShopListTask task = new ShopListTask(getActivity(),
					new FoodInitCallback(this));
			BaiduShopRequest request = new BaiduShopRequest();
			// Request fields carry query values: code is the page size, message the page, summary
			// the lat/lng, subtitle the search key and createdAt the sort type.
			request.setCode(pageSize + "");
			request.setMessage(pageIndex + "");
			request.setSummary(currentLocation.getLatLng());
			request.setCount(2000);
			request.setSubtitle(searchKey);
			request.setCreatedAt(sortType);
			request.setUpdatedAt("");
			task.setQueryType(2);
			task.execute(request);
		}
	}

	// Highlights the current category and its first sub-category.
	final void restoreSelection() {
		highlightCategoryAt(categoryPosition);
		highlightHeaderAt(0);
		// Positions 0 to 2 are not scrolled; position 4 scrolls to 4 * (screen width / 5).
		if (categoryPosition > 2) {
			scrollToCategory();
		}
	}

	private void scrollToCategory() {
		if (isAdded() && getActivity() != null) {
			// Divides by 5 directly, matching COLUMN_DIVISOR's initial value.
			int columnWidth = NetworkUtil.getScreenWidth(getActivity()) / 5;
			headerScroll.smoothScrollTo(columnWidth * categoryPosition, 0);
		}
	}

	private boolean hasLocation() {
		return currentLocation != null
				&& currentLocation.getLatitude() != null
				&& currentLocation.getLongitude() != null;
	}

	final void showList() {
		loadingView.setVisibility(View.GONE);
		shopListView.setVisibility(View.VISIBLE);
	}

	final void showEmptyView() {
		// The empty view is shown only when no shops are held; otherwise it is left as is.
		if (shops.size() == 0) {
			View emptyView = rootView.findViewById(R.id.view_empty);
			emptyView.setVisibility(View.VISIBLE);
			shopListView.setEmptyView(emptyView);
		}
	}

	/**
	 * Returns the matching category's own sub-category list, so inserting the "all" entry changes
	 * that category; the contains check stops a second insert when an equal entry is already
	 * there. Returns a new empty list when categoryId is empty or matches none.
	 */
	final List<Category> subCategories() {
		List<Category> subCategories = new ArrayList<Category>();
		if (!StringUtils.isEmpty(categoryId)) {
			for (Category category : categories) {
				if (category.getCategoryId().equals(categoryId)) {
					List<Category> subCategoryList = category
							.getSubCategorys();
					Category all = MenuDataProvider.getAllCategory();
					if(!subCategoryList.contains(all)){
						all.setSearchKey(category.getSearchKey());
						subCategoryList.add(0, all);
					}
					return subCategoryList;
				}
			}
		}

		return subCategories;
	}

	@Override
	public void onCategorySelected(Category category) {
		applyCategory(category);
	}

	@Override
	public void onSortItemSelected(SortItem item) {
		applySort(item);
	}

	/**
	 * Records the choice, replaces searchKey and reloads from an empty shop list.
	 */
	void applyCategory(Category category) {
		selectedCategoryName = category.getCategoryName();
		selectedCategoryId = category.getCategoryId();
		searchKey = category.getSearchKey();
		shops.clear();
		loadShops();

	}

	/**
	 * Switches the top-level category, rebuilds the sub-category bar for it, then applies an "all"
	 * sub-category carrying the parent's search key, so the list reloads for the whole category.
	 */
	void selectCategory(View parent, int index, String mode) {
		categoryPosition = index;
		Category currentCategory = categories.get(index);
		if (currentCategory != null) {
			categoryId = currentCategory.getCategoryId();
			categoryName = currentCategory.getCategoryName();
			searchKey = currentCategory.getSearchKey();
			// A null mode falls into the else branch together with FIXED_MODE.
			if (mode != null && !mode.equals(FIXED_MODE)) {
				highlightCategoryAt(index);
				scrollToCategory();
			} else {
				highlightCategoryView(parent);
			}

			subCategoryAdapter.setCategories(subCategories());
			subCategoryAdapter.setSelectedCategoryId(selectedCategoryId);
			subCategoryAdapter.notifyDataSetChanged();
			// Resized because the new category can have a different number of sub-categories.
			sizeSubCategoryGrid();
			selectedSubIndex = defaultSubIndex;
			subCategoryGrid.setVisibility(View.VISIBLE);
			shopAdapter.notifyDataSetChanged();
			
			Category defaultSubCategory = MenuDataProvider.getAllCategory();
			defaultSubCategory.setSearchKey(searchKey);
			applyCategory(defaultSubCategory);
		}
	}

	private void sizeSubCategoryGrid() {
		int size = subCategories().size();
		double gridHeight = measureFirstItemHeight(subCategoryAdapter,
				subCategoryGrid);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(NetworkUtil.getScreenWidth(getActivity()) / COLUMN_DIVISOR) * size,
				(int) (gridHeight));
		subCategoryGrid.setLayoutParams(params);
		subCategoryGrid.setColumnWidth(NetworkUtil.getScreenWidth(getActivity())
				/ COLUMN_DIVISOR);
		subCategoryGrid.setStretchMode(GridView.NO_STRETCH);
		subCategoryGrid.setNumColumns(size);
	}

	/**
	 * Replaces sortType and reloads from an empty shop list, keeping the current search key.
	 */
	void applySort(SortItem item) {
		sortType = item.getSortType();
		shops.clear();
		loadShops();
	}

	/**
	 * Each grid child is read as a RelativeLayout with indicators at children 0 and 2 and the name
	 * at child 1. All current children are reset first, then the clicked view's indicators are
	 * shown.
	 */
	void highlightCategoryView(View parent) {
		if (isAdded() && getActivity() != null) {
			int childCount = categoryGrid.getChildCount();
			for (int i = 0; i < childCount; i++) {
				((TextView) ((RelativeLayout) categoryGrid.getChildAt(i))
						.getChildAt(1))
						.setTextColor(getActivity().getResources().getColor(
								R.color.white));
				((RelativeLayout) categoryGrid.getChildAt(i)).getChildAt(0)
						.setVisibility(View.INVISIBLE);
				((RelativeLayout) categoryGrid.getChildAt(i)).getChildAt(2)
						.setVisibility(View.INVISIBLE);
			}
			((TextView) parent.findViewById(R.id.lbsCategoryName))
					.setTextColor(getActivity().getResources().getColor(
							R.color.white));
			parent.findViewById(R.id.bottomView).setVisibility(View.VISIBLE);
			parent.findViewById(R.id.ivBottomTran)
			.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same reset as highlightCategoryView, then shows the indicators of the child at index among
	 * the grid's current child views.
	 */
	private void highlightCategoryAt(int index) {
		if (isAdded() && getActivity() != null) {
			int childCount = categoryGrid.getChildCount();
			for (int i = 0; i < childCount; i++) {
				((TextView) ((RelativeLayout) categoryGrid.getChildAt(i))
						.getChildAt(1))
						.setTextColor(getActivity().getResources().getColor(
								R.color.white));
				((RelativeLayout) categoryGrid.getChildAt(i)).getChildAt(0)
						.setVisibility(View.INVISIBLE);
				((RelativeLayout) categoryGrid.getChildAt(i)).getChildAt(2)
						.setVisibility(View.INVISIBLE);
			}
			((TextView) ((RelativeLayout) categoryGrid.getChildAt(index))
					.getChildAt(1)).setTextColor(getActivity().getResources()
					.getColor(R.color.white));
			((RelativeLayout) categoryGrid.getChildAt(index)).getChildAt(0)
					.setVisibility(View.VISIBLE);
			((RelativeLayout) categoryGrid.getChildAt(index)).getChildAt(2)
			.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Resets every sub-category item to category_item_color and hides its child 1, then colours
	 * the clicked item main_color and shows its bottom view.
	 */
	private void highlightSubCategory(View parent) {
		if (isAdded() && getActivity() != null) {
			int childCount = subCategoryGrid.getChildCount();
			for (int i = 0; i < childCount; i++) {
				((TextView) ((RelativeLayout) subCategoryGrid.getChildAt(i))
						.getChildAt(0))
						.setTextColor(getActivity().getResources().getColor(
								R.color.category_item_color));
				((RelativeLayout) subCategoryGrid.getChildAt(i)).getChildAt(1)
						.setVisibility(View.INVISIBLE);
			}
			((TextView) parent.findViewById(R.id.lbsCategoryName))
					.setTextColor(getActivity().getResources().getColor(
							R.color.main_color));
			parent.findViewById(R.id.bottomView).setVisibility(View.VISIBLE);
		}
	}

	private void highlightHeaderAt(int index) {
		if (isAdded() && getActivity() != null) {
			// Guards against positions past the adapter's count, e.g. an empty list has count 0,
			// so index 0 returns here.
			if(index > subCategoryGrid.getAdapter().getCount() - 1){
				return;
			}
			((TextView) ((RelativeLayout) subCategoryGrid.getChildAt(index))
					.getChildAt(0)).setTextColor(getActivity().getResources()
					.getColor(R.color.main_color));
			((RelativeLayout) subCategoryGrid.getChildAt(index)).getChildAt(1)
					.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Greys every sort item, then colours the clicked one main_color.
	 */
	void highlightSort(View parent) {
		if (isAdded() && getActivity() != null) {
			int childCount = sortGrid.getChildCount();
			for (int i = 0; i < childCount; i++) {
				((TextView) ((RelativeLayout) sortGrid.getChildAt(i))
						.getChildAt(0)).setTextColor(getActivity()
						.getResources().getColor(R.color.grey));
			}
			((TextView) parent.findViewById(R.id.tvSortName)).setTextColor(getActivity()
					.getResources().getColor(R.color.main_color));
		}
	}

	private LocationClient locationClient;

	boolean sortFlag = false;

	private LocationReceiver locationListener;
	/**
	 * The first fix shows no "finished" toast; later fixes, as from restartLocating, do.
	 */
	private boolean locatedOnce = false;

	private void startLocation() {
		if (isAdded()) {
			// The previous client is stopped before replacement so only one delivers fixes.
			if (locationClient != null) {
				locationClient.stop();
			}
			locationClient = new LocationClient(getActivity());
			locationListener = new LocationReceiver();
			locationClient.registerLocationListener(locationListener); 
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			// Coordinates in the "bd09ll" type, a full address, and a 10000 ms timeout.
			option.setCoorType("bd09ll");
			option.setAddrType("all"); 
			option.setTimeOut(10000);

			locationClient.setLocOption(option);
			locationClient.start();
		}
	}

	/**
	 * Acts only when coordinates exist. Writes fixed community id and name values, saves the
	 * location, stops the spin, shows the address and reloads the first page.
	 */
	final void onLocated() {
		Log.d("hixiaoqu", "locateCurrentPlace!");
		if (currentLocation != null && currentLocation.getLatitude() != null
				&& currentLocation.getLongitude() != null) {
			currentLocation.setCommunityId("0000000000000000000000000");
			currentLocation.setCommunityName("0000000000000000000000000");
			AppPreferences.saveUserLocation(getActivity(), currentLocation);
			refreshButton.clearAnimation();
			
			if(locatedOnce){
				DialogUtil.showToast(getActivity(), ResourceUtils.getText(getActivity(),
						R.string.locating_finish));
			}

			locatedOnce = true;
			showAddress();
			shops.clear();
			loadShops();
		}

	}

	/**
	 * Copies a Baidu fix into currentLocation, marks it local, then looks up the city id; a null
	 * fix is ignored.
	 */
	public class LocationReceiver implements BDLocationListener {
		final NearByFoodFragement fragment = NearByFoodFragement.this;

		@Override
		public void onReceiveLocation(BDLocation point) {
			Log.d("hixiaoqu", "locating onReceiveLocation");
			if (point != null) {
				if (currentLocation == null) {
					currentLocation = new Location();
				}
				currentLocation.setCityName(point.getCity());
				currentLocation.setAddr(point.getAddrStr());
				currentLocation.setLatitude(point.getLatitude());
				currentLocation.setLongitude(point.getLongitude());
				currentLocation.setIsLocal("True");
				long locTime = DateUtil.parseDateTime(point.getTime());
				currentLocation.setLastLocationTime(locTime);
				// Stops after the first fix; another needs a new startLocation.
				locationClient.stop();
				
				// The callback receives the receiver, whose fragment field reaches this fragment.
				LoadCityIdTask task = new LoadCityIdTask(getActivity(),
						new LocateResultCallback(this));
				task.execute(currentLocation.getCityName());
			}
		}

	
	}

	/**
	 * Requests the next page with the same search key and sort type; pageNumber is raised before
	 * the request is built.
	 */
	final void loadMoreShops() {
		if (hasLocation()) {
			ShopListTask task = new ShopListTask(getActivity(),
					new FoodMoreCallback(this));
			pageNumber++;
			BaiduShopRequest request = new BaiduShopRequest();
			request.setCode(pageSize + "");
			request.setMessage(pageNumber + "");
			request.setSummary(currentLocation.getLatLng());
			request.setCount(2000);
			request.setSubtitle(searchKey);
			request.setCreatedAt(sortType);
			request.setUpdatedAt("");
			task.setQueryType(2);
			task.execute(request);
		}
	}
}
