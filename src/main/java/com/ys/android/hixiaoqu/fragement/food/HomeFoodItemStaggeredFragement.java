/*
 * Shows the shop items of a chosen category as a paged staggered list, with a horizontally
 * scrolling strip of category cells and a pop-up grid of the same categories. onCreate reads the
 * location, creates the list adapter and both category adapters, and takes the initial category id
 * from the fragment arguments and the selected position from the activity intent. onCreateView
 * builds the views once, loads the categories, sizes the strip and, when the network is available,
 * requests the first page. onCategorySelected resets paging, updates the highlight and reloads the
 * first page for the category at a position. Load-more advances pageNumber and requests the next
 * page.
 */
package com.ys.android.hixiaoqu.fragement.food;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.adapter.LbsCategoryAdapter;
import com.ys.android.hixiaoqu.adapter.StaggeredItemListAdapter;
import com.ys.android.hixiaoqu.shop.ContactInfo;
import com.ys.android.hixiaoqu.shop.ItemDetail;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.task.impl.LoadCategoriesTask;
import com.ys.android.hixiaoqu.task.impl.ShopItemTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import me.maxwin.view.modify.XListView;

/**
 * 显示商品（瀑布流）
 *
 */
public class HomeFoodItemStaggeredFragement extends BaseFragement implements XListView.XListViewListener {

	private LayoutInflater inflater;
	private View rootView;
	/**
	 * Shown, with the list hidden, while loadItems requests a first page.
	 */
	LinearLayout loadingView;
	private RelativeLayout containerLayout;
	private RelativeLayout defaultLayout;
	private GridView categoryGrid;
	private HorizontalScrollView headerScroll;

	private ImageView arrowView;
	private View popupView;
	private RelativeLayout popupAnchor;
	private RelativeLayout navLayout;
	StaggeredItemListAdapter adapter;
	private LbsCategoryAdapter categoryAdapter;
	private LbsCategoryAdapter popupAdapter;
	XListView listView = null;
	
	private Location location;
	private String cityId;
	private int popupWidth;
	private int popupHeight;
	private PopupWindow popupWindow = null;
	private GridView popupGrid = null;
	
	/**
	 * Passed to both category adapters in initViews and indexed by position in onCategorySelected;
	 * loadCategories replaces the reference before initViews hands it to the adapters.
	 */
	List<Category> categories = new ArrayList<Category>();
	LinkedList<ShopItem> shopItems = new LinkedList<ShopItem>();
	LinkedList<ShopItem> moreShopItems = new LinkedList<ShopItem>();
	
	private String categoryId = "";
	private int selectedPosition = 0;
	boolean showFixed = false;
	
	/**
	 * Mode values for onCategorySelected: FIXED, or null, highlights the tapped cell view; any
	 * other value, such as FLOAT, highlights by position and scrolls the strip to that cell.
	 */
	public static final String FIXED = "Fixed";
	public static final String FLOAT = "Float";
	
	/**
	 * Strip cells are the screen width divided by this value, so five fit across; on a 1080 px
	 * wide screen each cell is 216 px.
	 */
	public static int columnDivisor = 5;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list is rebuilt by loadCategories when the view is first created.
		categories.clear();
		Log.d("hixiaoqu", "onCreate");
		inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.location = AppPreferences.getUserLocation(this.getActivity());
		if (this.location != null) {
			this.cityId = this.location.getCityId();
		}
		if (adapter == null && getActivity() != null) {
			this.adapter = new StaggeredItemListAdapter(getActivity());
		}
		if (categoryAdapter == null && getActivity() != null) {
			this.categoryAdapter = new LbsCategoryAdapter(getActivity());
		}
		// The popup adapter hides the selection indicator from the start; showLbsPopup sets this
		// again on each opening.
		if (this.popupAdapter == null) {
			this.popupAdapter = new LbsCategoryAdapter(getActivity());
			this.popupAdapter.setIndicatorVisible(false);
		}
		
		if (this.getArguments() != null
				&& this.getArguments().containsKey("shopItemCategoryId")) {
			this.categoryId = this.getArguments().getString("shopItemCategoryId");
		}
		// Position of the strip cell treated as selected; it is 0 when the starting intent carries
		// no categoryPosition extra.
		this.selectedPosition = this.getActivity().getIntent().getIntExtra("categoryPosition", 0);
		popupWidth = NetworkUtil.getScreenWidth(this.getActivity());
		// The popup spans the full screen width and half the screen height, truncated: a screen
		// 1921 px tall gives 960.
		popupHeight = Double.valueOf(NetworkUtil.getScreenHeight(this.getActivity()) * 0.5).intValue();
		
		// Fifteen items per page.
		pageSize = 15;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("hixiaoqu", "onCreateView");
		// Built only once; later calls return the cached view after detaching it from its previous
		// parent.
		if (rootView == null) {
			Log.d("hixiaoqu", "onCreateView init rootView");
			rootView = inflater.inflate(R.layout.stagger_food_item_home, container, false);
			if (this.isAdded()) {
				this.initViews();
				this.bindListeners();
			}
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Log.d("hixiaoqu", "onStart");
	}

	protected void initData() {
		//do nothing
	}

	private void reloadItems() {
		this.loadItems();
	}
	
	private void initViews() {
		// Runs first so that the strip below is sized from the stored categories; when they must
		// be requested, the count here is 0.
		this.loadCategories();

		this.loadingView = (LinearLayout) this.rootView.findViewById(R.id.view_loading);
		this.arrowView = (ImageView) this.rootView.findViewById(R.id.ivArrow);
		this.navLayout = (RelativeLayout) this.rootView.findViewById(R.id.rlNav);
		this.popupAnchor = (RelativeLayout) this.rootView.findViewById(R.id.popupWindowAnchor);
		this.headerScroll = (HorizontalScrollView) this.rootView.findViewById(R.id.hsvHeader);
		this.containerLayout = (RelativeLayout) this.rootView.findViewById(R.id.rlContainer);
		this.defaultLayout = (RelativeLayout) this.rootView.findViewById(R.id.rlDefault);
		this.categoryGrid = (GridView) this.rootView.findViewById(R.id.gvCategories);
		
		listView = (XListView) rootView.findViewById(R.id.sellFoodRecomm);
		listView.setPullRefreshEnabled(false);
		listView.setPullLoadEnabled(true);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
		
		this.categoryAdapter.setCategories(categories);
		this.popupAdapter.setCategories(categories);
		
		this.categoryGrid.setAdapter(categoryAdapter);
		int category_item_count = categories.size();
		double itemHeight = this.measureFirstItemHeight(categoryAdapter, categoryGrid);
		// The width is the cell width times the category count, so the grid is wider than the
		// screen once there are more than five cells: 1080 px and 8 categories give 216 × 8 = 1728
		// px. The division runs before the multiplication.
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				NetworkUtil.getScreenWidth(this.getActivity()) / HomeFoodItemStaggeredFragement.columnDivisor * category_item_count, (int) itemHeight); 
		this.categoryGrid.setLayoutParams(linearParams); //注意这里用/
		this.categoryGrid.setColumnWidth(NetworkUtil.getScreenWidth(this.getActivity()) / HomeFoodItemStaggeredFragement.columnDivisor);
		// No stretching and one column per category keep every cell in a single row of fixed-width
		// cells.
		this.categoryGrid.setStretchMode(GridView.NO_STRETCH);
		this.categoryGrid.setNumColumns(category_item_count);
		
		// The first page is requested only with a network connection; otherwise a toast is shown
		// and nothing is requested.
		this.checkLocationAndLoad();
	}

	final void bindListeners() {
		this.categoryGrid.setOnItemClickListener(new HomeFoodCategoryClickListener(this));
		this.navLayout.setOnClickListener(new HomeFoodPopupClickListener(this));
	}
	
	/**
	 * 分类选择监听器
	 */
	void onCategorySelected(View view, int position, String mode) {
		// Resets paging first, so both the new first page and later load-more requests count from
		// page 1.
		this.resetPageIndex();
		this.selectedPosition = position;
		// Does nothing when there are no categories; otherwise position must be a valid index into
		// categories.
		if (this.categories != null && this.categories.size() > 0) {
			this.highlightView(view);
			Category category = this.categories.get(position);
			if (category != null) {
				if (category.getCategoryId().equals("")) {
					this.categoryId = "";
				} else {
					this.categoryId = category.getCategoryId();
				}
				if (mode == null || mode.equals(HomeFoodItemStaggeredFragement.FIXED)) {
					this.highlightView(view);
				} else { //浮动模式：重新Highlight，并滚动到选中位置
					this.highlightCategory(position); 
					this.scrollToSelected();
				}
				this.loadItems();
			}
		}
	}
	
	/**
	 * Forces pageStart to 1 as well, so loadItems asks for page 1 and the next load-more asks for
	 * page 2.
	 */
	private void resetPageIndex() {
		this.pageStart = 1;
		this.pageNumber = this.pageStart;
	}
	
	/**
	 * Each cell is a RelativeLayout. Child 1 is the name, and child 0 is the indicator, which is
	 * shown only for the selected cell. Child 2 is hidden for every cell.
	 */
	private void highlightCategory(int position) {
		if (this.isAdded() && this.getActivity() != null && this.categoryGrid != null) {
			// Works on the grid's current child views, so it has no effect before the grid has
			// created its cells.
			int noOfChild = this.categoryGrid.getChildCount();
			for (int index = 0; index < noOfChild; index++) {
				((TextView) ((RelativeLayout) this.categoryGrid.getChildAt(index)).getChildAt(1))
						.setTextColor(this.getActivity().getResources().getColor(R.color.white));
				((RelativeLayout) this.categoryGrid.getChildAt(index)).getChildAt(0)
						.setVisibility(View.INVISIBLE);
				((RelativeLayout) this.categoryGrid.getChildAt(index)).getChildAt(2)
				.setVisibility(View.INVISIBLE);
			}
			if (noOfChild > 0) {
				((TextView) ((RelativeLayout) this.categoryGrid.getChildAt(position)).getChildAt(1))
						.setTextColor(this.getActivity().getResources().getColor(R.color.white));
				((RelativeLayout) this.categoryGrid.getChildAt(position)).getChildAt(0)
							.setVisibility(View.VISIBLE);
				((RelativeLayout) this.categoryGrid.getChildAt(position)).getChildAt(2)
				.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * Clears every cell as highlightCategory does, then marks the given cell view by its child ids
	 * instead of by position.
	 */
	private void highlightView(View view) {
		if (this.isAdded() && this.getActivity() != null) {
			int noOfChild = this.categoryGrid.getChildCount();
			for (int index = 0; index < noOfChild; index++) {
				((TextView) ((RelativeLayout) this.categoryGrid.getChildAt(index)).getChildAt(1))
						.setTextColor(this.getActivity().getResources().getColor(R.color.white));
				((RelativeLayout) this.categoryGrid.getChildAt(index)).getChildAt(0)
						.setVisibility(View.INVISIBLE);
				((RelativeLayout) this.categoryGrid.getChildAt(index)).getChildAt(2)
				.setVisibility(View.INVISIBLE);
			}
			((TextView) view.findViewById(R.id.lbsCategoryName))
			.setTextColor(this.getActivity().getResources().getColor(R.color.white));
			view.findViewById(R.id.bottomView).setVisibility(View.VISIBLE);
			view.findViewById(R.id.ivBottomTran).setVisibility(View.INVISIBLE);
		}
	}
	
	private void checkLocationAndLoad() {
		if (NetworkUtil.isNetworkAvailable(this.getActivity())) {
			this.reloadItems();
		} else {
			DialogUtil.showToast(this.getActivity(),
					ResourceUtils.getText(this.getActivity(), R.string.net_closed));
		}
	}
	
	private void loadCategories() {
		// Uses the stored sub-categories of top-level category 1. When none are stored, an empty
		// list is kept and a request is started. Otherwise the entry from createAllCategory goes
		// first unless contains finds an equal one; that depends on how Category defines equals,
		// because a new instance is built for each check.
		this.categories = AppUtils.getSubCategories(this.getActivity(), "1");
		if (this.categories == null
				|| this.categories.size() == 0) {
			if (this.categories == null) {
				this.categories = new ArrayList<Category>();
			}
			this.requestCategories();
		} else { //Add the default '全部'
			if (categories.contains(this.createAllCategory()) == false) {
				this.categories.add(0, this.createAllCategory());
			}
		}
	}
	
	private List<Category> filterCategories() {
		List<Category> data = new ArrayList<Category>();
		if (this.categories != null && this.categories.size() > 0) {
			for (Category item : this.categories) {
				if (item.getCategoryId().equals("1") == false) {
					data.add(item);
				}
			}
		}
		categories = data;
		Log.d("ttt", "" + data.size());
		return data;
	}
	
	/**
	 * 请求一级分类
	 */
	private void requestCategories() {
		if (this.isAdded()) {
			LoadCategoriesTask categoryTask = new LoadCategoriesTask(getActivity(),
					new HomeFoodCategoryCallback(this));
			if (this.isAdded()) {
				// The request carries an empty ContactInfo.
				categoryTask.execute(new ContactInfo[] { new ContactInfo() });
			}
		}
	}
	
	/**
	 * A new instance on each call; loadCategories puts it at index 0 of the strip.
	 */
	final Category createAllCategory() {
		Category all = new Category();
		all.setCategoryName("\u5168\u90e8");
		all.setCategoryId("");
		return all;
	}
	
	private void loadItems() {
		if (this.isAdded()) {
			// The list is hidden and the loading view shown before the request starts.
			this.listView.setVisibility(View.INVISIBLE);
			this.loadingView.setVisibility(View.VISIBLE);
			ShopItemTask itemTask = new ShopItemTask(getActivity(), new HomeFoodItemLoadCallback(this));
			// The location is read again on each first-page load; cityId keeps its earlier value
			// when no location is stored.
			this.location = AppPreferences.getUserLocation(this.getActivity());
			if (this.location != null) {
				this.cityId = this.location.getCityId();
			}
			// Always the pageStart page, which onCategorySelected resets to 1.
			ItemDetail detail = new ItemDetail(this.pageSize.toString(), this.pageStart.toString());
			detail.setCategory(this.cityId);
			detail.setSupplier(this.categoryId);
			itemTask.setType("ByCategory");
			itemTask.execute(new ItemDetail[] { detail });
		}
	}
	
	private void loadMoreItems() {
		if (this.isAdded()) {
			ShopItemTask itemTask = new ShopItemTask(getActivity(), new HomeFoodItemPageCallback(this));
			// Incremented before the request. The city id comes from cityId, as on the first
			// page.
			this.pageNumber++;
			ItemDetail detail = new ItemDetail(this.pageSize.toString(), this.pageNumber.toString());
			detail.setCategory(this.cityId);
			detail.setSupplier(this.categoryId);
			itemTask.setType("ByCategory");
			itemTask.execute(new ItemDetail[] { detail });
		}
	}

	/**
	 * Empty; pull-to-refresh is disabled in initViews.
	 */
	@Override
	public void onRefresh() {
		
		
	}

	@Override
	public void onLoadMore() {
		this.loadMoreItems();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.d("hixiaoqu", "onResume");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("hixiaoqu", "onPause");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("hixiaoqu", "onDestory");
	}
	
	/**
	 * Restores the strip and arrow hidden by showLbsPopup, and closes the popup if it was ever
	 * created.
	 */
	final void showHeader() {
		this.headerScroll.setVisibility(View.VISIBLE);
		this.arrowView.setVisibility(View.VISIBLE);
		if (this.popupWindow != null) {
			this.popupWindow.dismiss();
		}
	}

	/**
	 * Hides the strip and arrow while the popup is open; the dismiss listener restores them
	 * however the popup closes.
	 */
	final void showLbsPopup() {
		this.arrowView.setVisibility(View.GONE);
		this.headerScroll.setVisibility(View.GONE);
		// The popup is built once and reused; later openings only refresh the selected category
		// and redraw the grid.
		if (this.popupWindow == null) {
			this.popupView = inflater.inflate(R.layout.popup_near_food_lbs, null);
			this.popupWindow = new PopupWindow(this.popupView, this.popupWidth, this.popupHeight, true);
			this.popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
			this.popupWindow.setFocusable(true);
			this.popupWindow.setOutsideTouchable(true);
			this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					headerScroll.setVisibility(View.VISIBLE);
					arrowView.setVisibility(View.VISIBLE);
				}
			});
			this.popupGrid = (GridView) this.popupView.findViewById(R.id.gv);
			RelativeLayout close = (RelativeLayout) this.popupView
					.findViewById(R.id.rlClose);
			close.setOnClickListener(new HomeFoodPopupCloseClickListener(this));
			this.popupAdapter.setHighlighted(true);
			this.popupAdapter.setIndicatorVisible(false);
			// The popup marks the current categoryId as selected.
			this.popupAdapter.setSelectedCategoryId(categoryId);
			this.popupGrid.setAdapter(this.popupAdapter);
			this.popupGrid.setOnItemClickListener(new HomeFoodFloatCategoryClickListener(this));
		} else {
			this.popupAdapter.setIndicatorVisible(false);
			this.popupAdapter.setSelectedCategoryId(categoryId);
			this.popupAdapter.notifyDataSetChanged();
		}
		this.popupWindow.showAsDropDown(this.popupAnchor, 0, 0);
	}

	/**
	 * 自动滚动到选中位置
	 */
	private void scrollToSelected() {
		if (this.isAdded() && this.getActivity() != null) {
			int width = NetworkUtil.getScreenWidth(this.getActivity()) / HomeFoodItemStaggeredFragement.columnDivisor;
			// Scrolls so that the selected cell starts at the left edge: on a 1080 px screen,
			// position 3 scrolls to 216 × 3 = 648 px.
			this.headerScroll.smoothScrollTo(width * this.selectedPosition, 0);
		}
	}
	
	/**
	 * 刷新显示选中项
	 */
	final void refreshSelection() {
		this.highlightCategory(selectedPosition);
		// For positions 0 to 2 the strip does not scroll; from position 3 on, it scrolls to the
		// selected cell.
		if (this.selectedPosition > 2) {
			this.scrollToSelected();
		}
	}

}
