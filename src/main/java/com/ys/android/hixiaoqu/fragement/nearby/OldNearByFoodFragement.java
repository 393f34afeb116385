/*
 * Shows a nearby-food screen made of a horizontally scrolled category strip, a collapsible
 * sub-category grid, a sort grid and a pull-up shop list, which is filled by ShopListTask queries
 * built from the stored user location. onCreate reads the starting category, search key and
 * position from the activity intent. onCreateView loads categories and sort items, wires the views
 * and adapters, then sends the first shop query. Category, sub-category and sort picks all end in
 * applyCategory or applySort, which clear the shared shops list and query again. Showing and
 * hiding the sub-category filter compares a timestamp gap with two flags to damp rapid repeated
 * toggles.
 */
package com.ys.android.hixiaoqu.fragement.nearby;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.ys.android.hixiaoqu.task.query.ShopListTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the shop adapter's SelectionListener, so category and sort picks made inside list
 * rows reach applyCategory and applySort.
 */
public class OldNearByFoodFragement extends BaseFragement implements
		LbsShopListAdapter.SelectionListener {

	/**
	 * Mode strings for onCategoryClick: any non-null value other than FIXED_MODE takes the
	 * position-based highlight-and-scroll path, while null or "Fixed" highlights the tapped view
	 * directly.
	 */
	public static final String FLOAT_MODE = "Float";
	public static final String FIXED_MODE = "Fixed";
	public static final int FILTER_COLUMNS = 3;
	public static final int DEFAULT_POSITION = 0;
	
	PullToRefreshListView shopPullList;
	private ListView shopListView;
	LbsShopListAdapter shopAdapter;
	private LbsCategoryAdapter categoryAdapter;
	private LbsCategoryAdapter subCategoryAdapter;
	private SortItemAdapter sortAdapter;
	private HorizontalScrollView headerScroll;
	private GridView categoryGrid;
	GridView subCategoryGrid;
	private GridView sortGrid;
	
	private ImageView filterToggle;
	private RelativeLayout subHeader;
	private RelativeLayout popupAnchor;
	private View popupView;
	private GridView popupGrid = null;
	private ImageView arrowView;
	private RelativeLayout navLayout;
	private LinearLayout loadingView;

	private View rootView;
	private LayoutInflater inflater = null;
	private PopupWindow popupWindow = null;

	private int popupWidth;
	private int popupHeight;
	private Location location;

	/** business data fields */
	String lastUpdatedLabel = "";
	/**
	 * Index order here matches the cells of categoryGrid, so onCategoryClick can look up a tapped
	 * position directly.
	 */
	private List<Category> categories = new ArrayList<Category>();
	
	/**
	 * Cleared before every re-query in applyCategory and applySort; showEmptyView checks its size.
	 */
	List<Shop> shops = new ArrayList<Shop>();
	List<Shop> extraShops = new ArrayList<Shop>();
	List<SortItem> sortItems = new ArrayList<SortItem>();

	/**
	 * The first-page offset stays 0, while baiduPageNumber is incremented in loadMoreShops before
	 * each request, so successive load-mores send 2, 3, 4 and so on.
	 */
	private Integer baiduPageStart = 0;
	Integer baiduPageNumber = 1;

	private String sortType = "SORT_TYPE_DEFAULT";
	private String searchKey = "";
	private String categoryId = "";
	private String categoryName = "";
	private String subCategoryId = "";
	private String subCategoryName = "";
	
	/**
	 * Set from the intent extra (default 0) and replaced on each category click; it drives both
	 * the highlight and the scroll offset.
	 */
	private int categoryPosition = DEFAULT_POSITION;
	int selectedPosition = 0;
	int tempPosition = 0;
	/**
	 * 3 + 2 = 5, so each category cell is a fifth of the screen width, for example 1080 px / 5 =
	 * 216 px. The field is static and non-final, so it is shared by every instance.
	 */
	public static int columnDivisor = OldNearByFoodFragement.FILTER_COLUMNS + 2;
	boolean categoryRestored = false;
	boolean scrollFlag = false;
	boolean popupShowing = false;
	
	/**
	 * Milliseconds that must pass between toggles before a hide is forced. Starting
	 * lastToggleTimeGap at this value lets the first hide pass the time check.
	 */
	private int toggleInterval = 600;
	private long lastToggleTime = System.currentTimeMillis();
	private long lastToggleTimeGap = toggleInterval;
	
	/**
	 * Both show and hide set their flag back to true after each call, so a false value blocks only
	 * the next call.
	 */
	boolean hideAllowed = true;
	boolean showAllowed = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the intent lacks an extra, the String extras come back null and categoryPosition
		// falls back to DEFAULT_POSITION.
		if(isAdded() && getActivity() != null) {
			categoryId = getActivity().getIntent().getStringExtra("categoryId");
			categoryName = getActivity().getIntent().getStringExtra("categoryName");
			searchKey = getActivity().getIntent().getStringExtra("searchKey");
			categoryPosition = getActivity().getIntent().getIntExtra("categoryPosition", DEFAULT_POSITION);
	
			popupWidth = NetworkUtil.getScreenWidth(getActivity());
			// The popup covers half the screen height, for example 1920 px gives 960 px; the
			// fractional part is truncated.
			popupHeight = Double.valueOf(NetworkUtil.getScreenHeight(getActivity()) * 0.5).intValue();
	
			inflater = LayoutInflater.from(getActivity());
			// May be null or lack coordinates; hasLocation checks this before any query is sent.
			location = AppPreferences.getUserLocation(getActivity());
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		this.rootView = inflater.inflate(
				R.layout.near_food_lbs_old,
				container, false);
		
		// Order matters: loadCategories must fill categories and sortItems before findViews sizes
		// the strip and builds the adapters, and findViews must assign the grids before
		// bindListeners attaches to them.
		selectedPosition = OldNearByFoodFragement.DEFAULT_POSITION;
		loadCategories();

		findViews();
		bindListeners();
		loadShops();

		return rootView;
	}

	private void bindListeners() {
		categoryGrid.setOnItemClickListener(new OldFoodFixedItemClickListener(this));
		filterToggle.setOnClickListener(new FoodToggleClickListener(this));
		subCategoryGrid.setOnItemClickListener(new OldFoodCategoryClickListener(this));
		sortGrid.setOnItemClickListener(new OldFoodSortClickListener(this));
	}

	/**
	 * The sub-category and sort grids must be assigned before initAdapters sets their adapters and
	 * heights; categoryGrid itself is looked up inside setupCategoryGrid.
	 */
	private void findViews() {
		arrowView = (ImageView) rootView.findViewById(R.id.ivArrow);
		subHeader = (RelativeLayout) rootView.findViewById(R.id.rlSubHeader);
		subCategoryGrid = (GridView) rootView.findViewById(R.id.gvSubLbsCategories);
		sortGrid = (GridView) rootView.findViewById(R.id.gv2);
		filterToggle = (ImageView) rootView.findViewById(R.id.btnToggleFilter);
		navLayout = (RelativeLayout) rootView.findViewById(R.id.rlNav);
		popupAnchor = (RelativeLayout) rootView.findViewById(R.id.popupWindowAnchor);
		initAdapters();
		setupCategoryGrid();
		initShopPullList();
	}

	/**
	 * initialize adapters
	 */
	private void initAdapters() {
		
		//initialize adapters
		if(categoryAdapter == null) {
			// Adapters are created only once, so they are reused if the view is rebuilt while this
			// fragment instance lives on.
			categoryAdapter = new LbsCategoryAdapter(getActivity());
		}
		if (shopAdapter == null) {
			shopAdapter = new LbsShopListAdapter(getActivity());
		}
		shopAdapter.setListener(this);
		shopAdapter.setSortItems(this.sortItems);

		if (subCategoryAdapter == null) {
			subCategoryAdapter = new LbsCategoryAdapter(getActivity());
		}
		
		if (sortAdapter == null) {
			sortAdapter = new SortItemAdapter(getActivity());
		}
		
		//initialize sub category grid
		subCategoryAdapter.setSubCategory(true);
		// Empty when no categoryId is set, so the sub-category grid starts with no cells.
		subCategoryAdapter.setCategories(buildSubCategories());
		subCategoryGrid.setAdapter(subCategoryAdapter);
		setupSubCategoryHeight();
		
		//initialize sort grid
		sortAdapter.setItems(this.sortItems);
		sortAdapter.setSortType(this.sortType);
		sortGrid.setAdapter(sortAdapter);
		setupSortHeight();
	}

	/**
	 * Adds 20 px to the height the inherited measuring helper returns, changing the grid's
	 * existing LayoutParams object in place.
	 */
	private void setupSubCategoryHeight() {
		int gridHeight = measureGridViewHeightWithSpacing(subCategoryAdapter,
				subCategoryGrid, 5, 1);
		ViewGroup.LayoutParams params = subCategoryGrid.getLayoutParams();
		params.height = gridHeight + 20;
	}
	
	private void setupSortHeight() {
		int gridHeight = measureGridViewHeightWithSpacing(sortAdapter,
				sortGrid, 3, 5);
		ViewGroup.LayoutParams params = sortGrid.getLayoutParams();
		params.height = gridHeight + 0;
	}

	/**
	 * render the category grid
	 */
	private void setupCategoryGrid() {
		
		headerScroll = (HorizontalScrollView) rootView.findViewById(R.id.hsvHeader);
		loadingView = (LinearLayout) rootView
				.findViewById(R.id.view_loading);
		categoryGrid = (GridView) rootView.findViewById(R.id.gvLbsCategories);
		// The strip is one row with one column per category. Its width is column width times
		// count, computed with integer division first: on a 1080 px screen with 8 categories, 216
		// * 8 = 1728 px, wider than the screen, so the HorizontalScrollView scrolls it. NO_STRETCH
		// keeps each column at exactly 216 px.
		int categorysize = categories.size();
		categoryAdapter.setCategories(categories);
		categoryGrid.setAdapter(categoryAdapter);
		
		// The grid height is taken from the first cell alone, which is enough because all cells
		// share one row.
		double gridHeight = measureFirstItemHeight(categoryAdapter, categoryGrid);
		android.widget.LinearLayout.LayoutParams params 
			= new android.widget.LinearLayout.LayoutParams(
					NetworkUtil.getScreenWidth(getActivity()) 
					/ OldNearByFoodFragement.columnDivisor * categorysize,//fix to five column first
					(int) gridHeight);
		categoryGrid.setLayoutParams(params);
        categoryGrid.setColumnWidth(NetworkUtil.getScreenWidth(getActivity()) 
        		/ OldNearByFoodFragement.columnDivisor);
        categoryGrid.setStretchMode(GridView.NO_STRETCH);
        categoryGrid.setNumColumns(categorysize);
	}

	private void loadCategories() {
		if(isAdded()) {
			// The default category is put at index 0 unless an equal entry is already in the list.
			this.categories = AppUtils.getSubCategories(getActivity(), "2");
			Category defaultCategory = MenuDataProvider.getDefaultCategory();
			if(!categories.contains(defaultCategory)) {
				categories.add(0, defaultCategory);
			}
		}
		// This replaces the sortItems list before initAdapters hands it to the shop and sort
		// adapters.
		this.sortItems = MenuDataProvider.getSortItems();
	}
	
	/**
	 * Appends a Shop with only default field values to the shared list.
	 */
	final void addEmptyShop() {
		Shop emptyShop = new Shop();
		shops.add(emptyShop);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	private void initShopPullList() {
		shopPullList = (PullToRefreshListView) rootView
				.findViewById(R.id.lvList);
		// Pulling works only from the bottom of the list, so refresh gestures start at its end.
		shopPullList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		shopPullList.setOnRefreshListener(new FoodRefreshCompleteListener(this));
		shopPullList.setOnRefreshListener(new OldFoodPullRefreshListener(this));
		shopPullList.setOnItemClickListener(new FoodShopClickListener(this));
		shopPullList.setOnScrollListener(new FoodScrollListener(this));
		shopListView = shopPullList.getRefreshableView();
		shopListView.setAdapter(shopAdapter);
		registerForContextMenu(shopListView);
		navLayout.setOnClickListener(new FoodButtonClickListener(this));
	}

	/**
	 * Puts back the header strip and arrow that showPopup hid; dismiss is called only once the
	 * popup has been built.
	 */
	final void hidePopup() {
		popupShowing = false;
		headerScroll.setVisibility(View.VISIBLE);
		arrowView.setVisibility(View.VISIBLE);
		if(popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Builds the popup lazily on first use and reuses it afterwards. It shares categoryAdapter
	 * with categoryGrid, so the selected id set here shows in both grids.
	 */
	final void showPopup() {
		popupShowing = true;
		arrowView.setVisibility(View.GONE);
		// INVISIBLE rather than GONE keeps the strip's space, so the layout below it does not
		// shift while the popup is open.
		headerScroll.setVisibility(View.INVISIBLE);
		if (popupWindow == null) {
			popupView = inflater.inflate(
					R.layout.popup_near_food_lbs, null);
			popupWindow = new PopupWindow(popupView, popupWidth,
					popupHeight, true);
			popupWindow
					.setAnimationStyle(R.style.PopupWindowAnimation);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupGrid = (GridView) popupView.findViewById(R.id.gv);
			
			categoryAdapter.setSelectedCategoryId(categoryId);
			
			RelativeLayout btnClose = (RelativeLayout) popupView
					.findViewById(R.id.rlClose);
			btnClose.setOnClickListener(new OldFoodPopupCloseClickListener(this));
			popupGrid.setAdapter(categoryAdapter);
			
			popupGrid.setOnItemClickListener(new OldFoodFloatItemClickListener(this));
			
		} else {
			categoryAdapter.setSelectedCategoryId(categoryId);
			categoryAdapter.notifyDataSetChanged();
		}
		popupWindow.showAsDropDown(popupAnchor, 0, 0);
	}

	private void loadShops() {
		// Without both coordinates no request is sent and the list keeps its current content.
		if (hasLocation()) {
			ShopListTask nearByShopsTask = new ShopListTask(getActivity(),
					new OldFoodInitCallback(this));
			BaiduShopRequest request = new BaiduShopRequest();
			// pageSize and the request fields come from BaseFragement and BaiduShopRequest; the
			// sort type travels in the createdAt slot.
			request.setCode("" + pageSize);
			// The first page always uses baiduPageStart (0), while load-more uses baiduPageNumber.
			request.setMessage("" + baiduPageStart);
			request.setSummary(location.getLatLng());
			request.setCount(2000);
			request.setSubtitle(this.searchKey);
			request.setCreatedAt(this.sortType);
			request.setUpdatedAt("");
			nearByShopsTask.setQueryType(2);
			nearByShopsTask.execute(request);
		}
	}

	/**
	 * Highlights the stored category and the first sub-category. The strip scrolls only for
	 * positions above 2.
	 */
	final void restoreCategorySelection() {
		highlightCategoryAt(this.categoryPosition);
		highlightSubCategoryAt(0);
		if(this.categoryPosition > 2) {
			scrollToCategory();
		}
	}
	
	private void scrollToCategory() {
		if(isAdded() && getActivity() != null) {
			// Offset is column width times position; for example position 4 on a 1080 px screen
			// scrolls to 216 * 4 = 864 px.
			int widthVal = NetworkUtil.getScreenWidth(getActivity()) / OldNearByFoodFragement.columnDivisor;
			headerScroll.smoothScrollTo(widthVal * categoryPosition, 0);
		}
	}

	final void loadMoreShops() {
		if (hasLocation()) {
			// Uses OldFoodMoreCallback instead of the initial-load callback, so results are
			// handled as a further page.
			ShopListTask moreShopsTask = new ShopListTask(getActivity(), new OldFoodMoreCallback(this));
			// The counter goes up before the request, so the first load-more sends 2, which
			// BaiduMapService.queryPlaces turns into page_num 1, the page after the first (0).
			baiduPageNumber = baiduPageNumber+1;
			BaiduShopRequest request = new BaiduShopRequest();
			request.setCode("" + pageSize);
			request.setMessage("" + baiduPageNumber);
			request.setSummary(location.getLatLng());
			request.setCount(2000);
			request.setSubtitle(searchKey);
			request.setCreatedAt(this.sortType);
			request.setUpdatedAt("");
			moreShopsTask.setQueryType(2);
			moreShopsTask.execute(request);
		}
	}

	/**
	 * All three must be non-null; a location that has no latitude or longitude counts as missing.
	 */
	private boolean hasLocation() {
		return this.location != null 
				&& this.location.getLatitude() != null
				&& this.location.getLongitude() != null;
	}

	final void showShopList() {
		loadingView.setVisibility(View.GONE);
		shopListView.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the empty view only when no shops are loaded; with any shops present nothing changes.
	 */
	final void showEmptyView() {
		if (this.shops.size() == 0) {
			View emptyView = rootView.findViewById(R.id.view_empty);
			emptyView.setVisibility(View.VISIBLE);
			shopListView.setEmptyView(emptyView);
		}
	}
	
	/**
	 * The result is the list returned by getSubCategorys, changed directly. The shared "all" entry
	 * is inserted at index 0 with the parent's search key, and the contains check stops it being
	 * added twice on repeat calls. A new empty list is returned when categoryId is blank or no
	 * category matches.
	 */
	final List<Category> buildSubCategories() {
		List<Category> subCategories = new ArrayList<Category>();
		if(!StringUtils.isBlank(this.categoryId)) {
			for(Category category : this.categories) {
				if(category.getCategoryId().equals(this.categoryId)) {
					subCategories = category.getSubCategorys();
					
					Category allCategory = MenuDataProvider.getAllCategory();
					if(!subCategories.contains(allCategory)){
						allCategory.setSearchKey(category.getSearchKey());
						subCategories.add(0, allCategory);
					}
					break;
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
	public void onSortItemSelected(SortItem sortItem) {
		applySort(sortItem);
	}

	void applyCategory(Category category) {
		this.subCategoryName = category.getCategoryName();
		this.subCategoryId = category.getCategoryId();
		this.searchKey = category.getSearchKey();
		this.shops.clear();
		this.loadShops();
	}
	
	/**
	 * Order matters: the sub-category grid is highlighted with the previous subCategoryId before
	 * applyCategory replaces it with the "all" entry's id. applyCategory then clears the shops and
	 * queries with the parent's search key.
	 */
	void onCategoryClick(View view, int position, String mode) {
		categoryPosition = position;
		Category category = categories.get(position);
		if(category != null) {
			categoryId = category.getCategoryId();
			categoryName = category.getCategoryName();
			searchKey = category.getSearchKey();
			if(mode != null && !mode.equals(FIXED_MODE)) {
				// update status colors
				highlightCategoryAt(position);
				scrollToCategory();
			} else {
				highlightCategory(view);
			}
			subCategoryAdapter.setCategories(buildSubCategories());
			subCategoryAdapter.setSelectedCategoryId(this.subCategoryId);
			subCategoryAdapter.notifyDataSetChanged();
			this.setupSubCategoryHeight();
			
			selectedPosition = tempPosition;
			subCategoryGrid.setVisibility(View.VISIBLE);
			this.shopAdapter.notifyDataSetChanged();
			
			Category allCategory = MenuDataProvider.getAllCategory();
			allCategory.setSearchKey(searchKey);
			
			this.applyCategory(allCategory);
			this.showSubCategoryFilter();
		} 
	}

	/**
	 * Changes only the sort type; category and search key stay as they are for the new query.
	 */
	void applySort(SortItem si) {
		this.sortType = si.getSortType();
		this.shops.clear();
		this.loadShops();
	}
	
	/**
	 * Shows the grid only when showAllowed is true and the grid is GONE; otherwise it only logs.
	 */
	final void showSubCategoryFilter() {
		updateToggleGap();
		Log.d("hixiaoqu", "NearByFoodFragement:showSubCategoryFilter lastToggleTimeGap:" + lastToggleTimeGap);
		if(showAllowed && subCategoryGrid.getVisibility() == View.GONE) {
			subHeader.setVisibility(View.VISIBLE);
			subCategoryGrid.startAnimation(AnimationUtils.loadAnimation(getActivity(),
					R.anim.popshow_anim));
			subCategoryGrid.setVisibility(View.VISIBLE);
			filterToggle.setImageDrawable(ResourceUtils.getDrawable(getActivity(),
					R.drawable.arrow_up));
		} else {
			Log.d("hixiaoqu", "NearByFoodFragement isShowAllowed false");
		}
		showAllowed = true;
	}

	/**
	 * Hides when hideAllowed is true or at least 600 ms have passed since the last toggle. For
	 * example, with hideAllowed false and the previous toggle 300 ms ago, the grid stays visible.
	 */
	final void hideSubCategoryFilter() {
		updateToggleGap();
		if((hideAllowed || lastToggleTimeGap >= toggleInterval)
				&& subCategoryGrid.getVisibility() == View.VISIBLE) {
			Log.d("hixiaoqu", "NearByFoodFragement:hideSubCategoryFilter lastToggleTimeGap:" + lastToggleTimeGap);
			subHeader.setVisibility(View.GONE);
			subCategoryGrid.startAnimation(AnimationUtils.loadAnimation(getActivity(),
					R.anim.pophidden_anim));
			subCategoryGrid.setVisibility(View.GONE);
			filterToggle.setImageDrawable(ResourceUtils.getDrawable(getActivity(),
					R.drawable.arrow_down));
		} else {
			Log.d("hixiaoqu", "NearByFoodFragement isHideAllowed false");
		}
		hideAllowed = true;
	}

	/**
	 * Resets every current child of the strip, setting its text (child 1) to the default colour
	 * and its indicator (child 0) to invisible, then marks the tapped view white with its
	 * bottomView shown.
	 */
	private void highlightCategory(View view) {

		if (getActivity() != null && isAdded()) {
			int count = categoryGrid.getChildCount();
			for (int i = 0; i < count; i++) {
				RelativeLayout relave = (RelativeLayout) categoryGrid.getChildAt(i);
				TextView textView = (TextView) relave.getChildAt(1);
				textView.setTextColor(getActivity().getResources().getColor(
						R.color.category_item_color));
				relave.getChildAt(0).setVisibility(View.INVISIBLE);
			}
			TextView textView = (TextView) view
					.findViewById(R.id.lbsCategoryName);
			textView.setTextColor(getActivity().getResources().getColor(
					R.color.white));
			view.findViewById(R.id.bottomView).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same reset as highlightCategory, but finds the target by child index, so position must be
	 * below the grid's child count.
	 */
	private void highlightCategoryAt(int position) {
		if (getActivity() != null && isAdded()) {
			int count = categoryGrid.getChildCount();
			for (int i = 0; i < count; i++) {
				RelativeLayout relave = (RelativeLayout) categoryGrid.getChildAt(i);
				TextView textView = (TextView) relave.getChildAt(1);
				textView.setTextColor(getActivity().getResources().getColor(
						R.color.category_item_color));
				relave.getChildAt(0).setVisibility(View.INVISIBLE);
			}
			RelativeLayout view = (RelativeLayout) categoryGrid.getChildAt(position);
			TextView textView = (TextView) view.getChildAt(1);
			textView.setTextColor(getActivity().getResources().getColor(
					R.color.white));
			view.getChildAt(0).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sub-category cells put the text at child 0 and the indicator at child 1, the reverse of
	 * category cells; the selected text uses main_color instead of white.
	 */
	void highlightSubCategory(View view) {
		if (getActivity() != null && isAdded()) {
			int count = subCategoryGrid.getChildCount();
			for (int i = 0; i < count; i++) {
				RelativeLayout relave = (RelativeLayout) subCategoryGrid.getChildAt(i);
				TextView textView = (TextView) relave.getChildAt(0);
				textView.setTextColor(getActivity().getResources().getColor(
						R.color.category_item_color));
				relave.getChildAt(1).setVisibility(View.INVISIBLE);

			}
			TextView textView = (TextView) view
					.findViewById(R.id.lbsCategoryName);
			textView.setTextColor(getActivity().getResources().getColor(
					R.color.main_color));
			view.findViewById(R.id.bottomView).setVisibility(View.VISIBLE);
		}
	}
	
	private void highlightSubCategoryAt(int position) {
		// The bound is checked against the adapter count, and the getChildAt result is used as a
		// RelativeLayout.
		if (getActivity() != null && isAdded() && position <= subCategoryGrid.getAdapter().getCount() - 1) {
			RelativeLayout relave = (RelativeLayout) subCategoryGrid.getChildAt(position);
			TextView textView = (TextView) relave.getChildAt(0);
			textView.setTextColor(getActivity().getResources().getColor(
					R.color.main_color));
			relave.getChildAt(1).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sort cells change only their text colour, with no indicator view.
	 */
	void highlightSort(View view) {
		if (getActivity() != null && isAdded()) {
			int count = sortGrid.getChildCount();
			for (int i = 0; i < count; i++) {
				RelativeLayout relave = (RelativeLayout) sortGrid.getChildAt(i);
				TextView textView = (TextView) relave.getChildAt(0);
				textView.setTextColor(getActivity().getResources().getColor(
						R.color.grey));
			}
			TextView textView = (TextView) view
					.findViewById(R.id.tvSortName);
			textView.setTextColor(getActivity().getResources().getColor(
					R.color.main_color));
		}
	}
	
	/**
	 * Measures time since the previous show or hide call; for example calls at 1000 ms and 1450 ms
	 * give a gap of 450. Callers read the field rather than the return value.
	 */
	private long updateToggleGap() {
		// 处理连续点击事件
		lastToggleTimeGap = System.currentTimeMillis() - lastToggleTime;
		lastToggleTime = System.currentTimeMillis();
		Log.d("hixiaoqu", "NearByFoodFragement lastToggleTimeGap:" + lastToggleTimeGap);
		return lastToggleTimeGap;
	}
}
