/*
 * Shows a home tab of product categories as full-width banner rows, then a staggered grid of shop
 * items for the chosen category, with sort and filter menus. Categories come from
 * LoadCategoriesTask and are inflated into categoryContainer, and each row gets a click listener
 * that holds the fragment and its category. openCategoryItem slides an overlay copy of the chosen
 * banner up to the scroll view's top. The runnable that scheduleShift posts moves the other rows
 * off screen frame by frame, and once the chosen row reaches scrollOffset it requests the first
 * page of that category's items. setupItemList puts the grid under the banner and makes the
 * fragment its scroll listener, so reaching the end of the list calls loadMoreItems.
 * resetCategoriesView undoes all of this and rebuilds the category rows.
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
import com.ys.android.hixiaoqu.data.request.ItemListParam;
import com.ys.android.hixiaoqu.shop.ContactInfo;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.modal.UserLogAct;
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
 * Implements OnScrollListener so the fragment itself can be the grid's scroll listener;
 * setupItemList registers it and resetCategoriesView removes it.
 */
public class TabCategoryFragement extends BaseFragement implements
		AbsListView.OnScrollListener {
	/**
	 * Kept between onCreateView calls, so the fragment can return an already built hierarchy
	 * instead of inflating a new one.
	 */
	private View rootView;

	StaggeredGridView staggerView;

	// 瀑布流的数据adapter
	StaggerItemsAdapter adapter;

	LinearLayout categoryContainer;

	RelativeLayout categoryItemLayout;

	private BottomScrollView scrollView;

	/**
	 * Built in onCreate: images are cached in memory and on disk, drawn with corners of radius 10,
	 * and decoded as RGB_565, which uses two bytes per pixel and has no alpha channel.
	 */
	private DisplayImageOptions displayOptions;

	ImageView flowImage;

	private LayoutInflater inflater;
	private LinearLayout filterPanel;
			
	//标题
	private ImageView backImage;
	private ImageView filterImage;
	private TextView categoryText;

	RelativeLayout sortTabLayout;
	RelativeLayout priceTabLayout;
	private RelativeLayout salesTabLayout;
	RelativeLayout moreTabLayout;

	PopupWindow sortPopup;
	PopupWindow filterPopup;

	View sortPopupView;
	View filterPopupView;

	/**
	 * Only when this is true and rootView already exists does onCreateView reuse the old view;
	 * while it is false, each onCreateView call inflates a new layout and loads categories again.
	 */
	boolean forceRebuild = false;
	
	/**
	 * Set by loadMoreItems and checked by onScroll, so only one next-page request is started at a
	 * time; this class never clears it.
	 */
	boolean loadingMore = false;
	/**
	 * showCategories sets this to true and onScroll requires it, so load-more paging depends on
	 * categories having been shown.
	 */
	private boolean categoriesShown = false;
	/**
	 * Shared between scheduleShift, which clears it, and CategoryShiftRunnable, which sets it once
	 * the pivot row reaches the top.
	 */
	private boolean pivotReached = false;
	
	private static final String MENU_TEXT_KEY = "menu_text";
	private static final String MENU_CODE_KEY = "menu_code";
	/**
	 * Each entry maps MENU_TEXT_KEY to the label shown and MENU_CODE_KEY to the code sent in item
	 * requests.
	 */
	private List<Map<String, Object>> sortMenus;
	private List<Map<String, Object>> filterMenus;

	List<Category> categories;
	Category currentCategory;
	ShopItem selectedItem;
	
	/**
	 * Used for the banner slide, the row shift animation and the grid slide, so these animations
	 * all run for the same 800 ms.
	 */
	private static final int ANIMATION_DURATION = 800;
	private final static int DEFAULT_OFFSET = 50;
	/**
	 * Static and set in every onCreate, so the last created instance decides it; banner height is
	 * always screenWidth / 3.
	 */
	static int screenWidth;
	private static int screenHeight;

	private Location currentLocation;

	/** The current city, whose items are listed. */
	String cityId;

	/**
	 * The defaults match the first sort entry and the first filter entry built in initMenuData.
	 */
	String sortCode = "Default";
	String filterCode = "All";

	/**
	 * Items waiting to be shown; setupItemList appends all of them to the adapter.
	 */
	LinkedList<ShopItem> items = new LinkedList<ShopItem>();

	private String searchKeyword; // 搜索关键字

	/**
	 * Repeats and cancels CategoryShiftRunnable ticks; removeCallbacks only affects runnables
	 * posted through this handler, not the first post made through uiHandler.
	 */
	Handler handler = new Handler();
	
	private Handler uiHandler = new Handler();

	private Runnable tabRunnable = new TabCategoryRunnable(this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		// cityId is read from stored preferences only when no search keyword was set before
		// onCreate; the item loaders call cityId.toString(), so cityId must be non-null before any
		// items are loaded.
		if (this.searchKeyword == null) {
			cityId = AppPreferences.getUserLocation(getActivity()).getCityId();
		}
		// 图片显示参数
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(10))
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		
		// Screen size is stored before initMenuData and before any inflation, because banner and
		// popup sizes are derived from it.
		screenWidth = NetworkUtil.getScreenWidth(getActivity());
		screenHeight = NetworkUtil.getScreenHeight(getActivity());

		initMenuData();
	}

	/**
	 * Builds three sort and three filter entries; initSortPopup and initFilterPopup make one popup
	 * row per entry, so the popups only show entries created here.
	 */
	private void initMenuData() {
		// 排序菜单
		sortMenus = new ArrayList<Map<String, Object>>();

		Map<String, Object> item = new HashMap<String, Object>();
		item.put(MENU_TEXT_KEY, "综合");
		item.put(MENU_CODE_KEY, "Default");
		sortMenus.add(item);

		item = new HashMap<String, Object>();
		item.put(MENU_TEXT_KEY, "新品");
		item.put(MENU_CODE_KEY, "New");
		sortMenus.add(item);

		item = new HashMap<String, Object>();
		item.put(MENU_TEXT_KEY, "评论数");
		item.put(MENU_CODE_KEY, "Comment");
		sortMenus.add(item);

		// 筛选菜单
		filterMenus = new ArrayList<Map<String, Object>>();

		item = new HashMap<String, Object>();
		item.put(MENU_TEXT_KEY, "不限制");
		item.put(MENU_CODE_KEY, "All");
		filterMenus.add(item);

		item = new HashMap<String, Object>();
		item.put(MENU_TEXT_KEY, "本地配送");
		item.put(MENU_CODE_KEY, "Local");
		filterMenus.add(item);

		item = new HashMap<String, Object>();
		item.put(MENU_TEXT_KEY, "全国配送");
		item.put(MENU_CODE_KEY, "NationWide");
		filterMenus.add(item);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// isAdded guards this log call, so it is only recorded while the fragment is attached.
		logUserAction("","进入", 3008);
		// 加载布局
		this.inflater = inflater;
		// inflater is stored first because initViews and the popup builders inflate through the
		// field, not through the parameter.
		if (rootView == null || !forceRebuild) {
			rootView = inflater.inflate(R.layout.tab_category_fragement,
					container, false);

			initViews();
			loadCategories();
		}
		// A view can only have one parent, so the cached root is detached from its old container
		// before it is returned again.
		ViewGroup p = (ViewGroup) rootView.getParent();
		if (p != null) {
			p.removeView(rootView);
		}
		return rootView;
	}
			
	/**
	 * The request object is sent empty, and the listener receives the fragment so the result can
	 * be handed back to it.
	 */
	private void loadCategories(){
		LoadCategoriesTask categoryTask = new LoadCategoriesTask(getActivity(),new CategoryListListener(this));
		ContactInfo request = new ContactInfo();
		categoryTask.execute(new ContactInfo[] {request});
	}
	
	/**
	 * Each call appends rows without clearing old ones; resetCategoriesView calls removeAllViews
	 * before calling this again.
	 */
	void showCategories(List<Category> categories){
		categoriesShown = true;
		int index = 0;
		for(final Category category : categories){
			RelativeLayout categoryItem = (RelativeLayout) inflater
					.inflate(R.layout.listview_item_category, null, false);
			categoryItem = bindCategoryView(category, categoryItem);
			// The tag stores the row's position in the list, from 0 up to categories.size() - 1.
			categoryItem.setTag(index);
			
			categoryItem.setOnClickListener(new CategoryClickListener(this, category));
			
			categoryContainer.addView(categoryItem);			
			index++;
		}
	}
	
	/**
	 * Fills an already inflated category row and returns the same instance; openCategoryItem also
	 * uses it to fill the shared overlay.
	 */
	private RelativeLayout bindCategoryView(Category category, RelativeLayout categoryItem){
		TextView tvName = (TextView) categoryItem
				.findViewById(R.id.name);
		tvName.setText(category.getCategoryName());
		
		TextView tvIntro = (TextView) categoryItem
				.findViewById(R.id.intro);
		tvIntro.setText(category.getIntro());
		
		TextView tvEngIntro = (TextView) categoryItem
				.findViewById(R.id.introEn);
		// Empty English intros hide the view, so the gap it would take up disappears; otherwise it
		// is shown again, because rows can be rebound.
		if(StringUtils.isEmpty(category.getIntroEn())){
			tvEngIntro.setVisibility(View.GONE);
		}else{
			tvEngIntro.setText(category.getIntroEn());
			tvEngIntro.setVisibility(View.VISIBLE);
		}
		
		// Banner is full width and a third as tall, for example 1080 px wide and 360 px tall.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				screenWidth, screenWidth / 3);
		
		ImageView background = (ImageView) categoryItem
				.findViewById(R.id.categoryBg);
		background.setLayoutParams(params);
		
		if(!StringUtils.isEmpty(category.getBg())){
			ImageLoader.getInstance().displayImage(category.getBg(), background, displayOptions);
		}
		
		LinearLayout labelLayout = (LinearLayout) categoryItem
				.findViewById(R.id.panel);
		RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) labelLayout.getLayoutParams();
		// Label panel width is a third of the screen plus 75 px, for example 1080 / 3 + 75 = 435
		// px.
		labelParams.width = (screenWidth / 3) + 75;
		labelLayout.setLayoutParams(labelParams);
		
		return categoryItem;
	}

	/**
	 * Needs inflater from onCreateView and screenWidth and the menu lists from onCreate, so it
	 * cannot run before both of those.
	 */
	private void initViews() {
		flowImage = (ImageView) rootView.findViewById(R.id.ivFlow);
		filterPanel = (LinearLayout) rootView.findViewById(R.id.llFilter);
		
		categoryText = (TextView) rootView.findViewById(R.id.tvCategory);
		backImage = (ImageView) rootView.findViewById(R.id.ivBack);
		filterImage = (ImageView) rootView.findViewById(R.id.ivFilter);
		
		sortTabLayout = (RelativeLayout) rootView.findViewById(R.id.rlFilter1);
		priceTabLayout = (RelativeLayout) rootView.findViewById(R.id.rlFilter2);
		salesTabLayout = (RelativeLayout) rootView.findViewById(R.id.rlFilter3);
		moreTabLayout = (RelativeLayout) rootView.findViewById(R.id.rlFilter4);

		initSortPopup();
		initFilterPopup();
		
		sortTabLayout.setOnClickListener(new FilterBarSortClickListener(this));

		priceTabLayout.setOnClickListener(new FilterBarPriceClickListener(this));
		
		salesTabLayout.setOnClickListener(new FilterBarSalesClickListener(this));

		moreTabLayout.setOnClickListener(new FilterBarMoreClickListener(this));

		backImage.setOnClickListener(new BackClickListener(this));

		filterImage.setOnClickListener(new FilterImageClickListener(this));

		adapter = new StaggerItemsAdapter(getActivity());
		
		//商品分类显示页
		categoryItemLayout = (RelativeLayout) rootView.findViewById(R.id.rlCategoryItem);
		
		// The overlay stays hidden until openCategoryItem places it over the chosen row.
		categoryItemLayout.setVisibility(View.GONE);
		categoryItemLayout.setOnClickListener(new CategoryItemLayoutClickListener(this));
		
		//用来显示商品列表的瀑布流控件
		staggerView = (StaggeredGridView) rootView
				.findViewById(R.id.staggerView);
		
		staggerView.setOnItemClickListener(new StaggerItemClickListener(this));
		
		categoryContainer = (LinearLayout) rootView
				.findViewById(R.id.llCategory);
		scrollView = (BottomScrollView) rootView.findViewById(R.id.sv);
		scrollView.setListener(new ScrollViewListener(this));
		// setupBaseView needs a live activity, so it is only called while the fragment is
		// attached.
		if(isAdded()){
			setupBaseView(getActivity(), rootView);
		}
	}

	/**
	 * Same build steps as initSortPopup, except it reads filterMenus and uses
	 * FilterMenuClickListener; each row's tag holds its menu code.
	 */
	private void initFilterPopup() {
		filterPopupView = inflater.inflate(R.layout.popup_menus, null);
		filterPopup = new PopupWindow(filterPopupView);
		filterPopup.setFocusable(true);
		for (Map<String, Object> item : filterMenus) {
			final String menuCode = item.get(MENU_CODE_KEY).toString();
			View categoryPopItem = inflater.inflate(
					R.layout.list_categorty_item_popupwindow, null);
			TextView textView = (TextView) categoryPopItem
					.findViewById(R.id.tv_list_item);
			textView.setText(item.get(MENU_TEXT_KEY).toString());

			categoryPopItem.setOnClickListener(new FilterMenuClickListener(this,menuCode));
			LinearLayout layout = (LinearLayout) filterPopupView
					.findViewById(R.id.llcontainer);
			categoryPopItem.setTag(menuCode);
			layout.addView(categoryPopItem);
		}
		// Popup is a quarter of the screen wide, for example 270 px on a 1080 px screen.
		filterPopup.setWidth(screenWidth / 4);
		// Room for three 40 dp rows plus 20 px; at density 3 that is 120 * 3 + 20 = 380 px.
		filterPopup
				.setHeight(DensityUtil.dip2px(getActivity(), 40.0F) * 3 + 20);
		filterPopup.setBackgroundDrawable(getActivity().getResources()
				.getDrawable(R.drawable.bg_popupwindow_white));
		// The popup needs a background drawable so that touches outside it can dismiss it.
		filterPopup.setOutsideTouchable(true);
	}

	/**
	 * Each sortMenus entry becomes a row in the popup's llcontainer, with SortMenuClickListener
	 * given the entry's code and the row tagged with that code.
	 */
	private void initSortPopup() {
		sortPopupView = inflater.inflate(R.layout.popup_menus, null);
		sortPopup = new PopupWindow(sortPopupView);
		sortPopup.setFocusable(true);

		for (Map<String, Object> item : sortMenus) {
			final String menuCode = item.get(MENU_CODE_KEY).toString();
			View categoryPopItem = inflater.inflate(
					R.layout.list_categorty_item_popupwindow, null);
			TextView textView = (TextView) categoryPopItem
					.findViewById(R.id.tv_list_item);
			textView.setText(item.get(MENU_TEXT_KEY).toString());

			categoryPopItem.setOnClickListener(new SortMenuClickListener(this,menuCode));
			LinearLayout layout = (LinearLayout) sortPopupView
					.findViewById(R.id.llcontainer);
			categoryPopItem.setTag(menuCode);
			layout.addView(categoryPopItem);
		}
		sortPopup.setWidth(screenWidth / 4);
		sortPopup
				.setHeight(DensityUtil.dip2px(getActivity(), 40.0F) * 3 + 20);
		sortPopup.setBackgroundDrawable(getActivity().getResources()
				.getDrawable(R.drawable.bg_popupwindow_white));
		sortPopup.setOutsideTouchable(true);
	}
	
	float downX;
	float downY;

	/**
	 * 打开商品详情
	 */
	final void openItemDetail() {
		// selectedItem must be set before this is called; its name, item id and shop id are passed
		// to the detail screen as extras.
		Intent intent = new Intent();
		intent.putExtra("shopItemName", selectedItem.getItemName());
		intent.putExtra("shopItemId", selectedItem.getItemId());
		intent.putExtra("shopId", selectedItem.getShopId());
		
		intent.setClass(getActivity(), ShopItemDetailActivity.class);
		
		startActivity(intent);
	}
	/**
	 * 切换筛选条件选择面板
	 */
	final void toggleFilterPanel(){
		// The panel is placed 20 px above the grid's current top each time, so it follows the grid
		// after it moves.
		filterPanel.setY(staggerView.getY()-20);
		if(filterPanel.getVisibility() == View.GONE){
			filterPanel.setVisibility(View.VISIBLE);
		}else{
			filterPanel.setVisibility(View.GONE);
		}
	}
	
	/* ****************
	 * 重置分类视图
	 ******************/
	final void resetCategoriesView() {
		// Returns to the category list: the adapter is emptied and the grid is hidden, and
		// removing the scroll listener stops onScroll from paging while the grid is gone.
		categoriesShown = false;
		titleVisible = false;
		
		adapter.clear();
		adapter.notifyDataSetChanged();
		adapter.setBoundEnabled(true);
		
		filterPanel.setVisibility(View.GONE);
		
		categoryItemLayout.setVisibility(View.GONE);
		staggerView.setVisibility(View.GONE);
		// Without this, scroll events from the hidden grid could still call loadMoreItems.
		staggerView.setOnScrollListener(null);
		
		backImage.setVisibility(View.GONE);
		filterImage.setVisibility(View.GONE);
		categoryText.setText("");
		categoryText.setVisibility(View.GONE);
		currentCategory = null;
		
		categoryContainer.removeAllViews();
		
		// Rebuilds rows from the stored categories list, which also sets categoriesShown back to
		// true.
		showCategories(categories);
		
		setTabBarVisible(true);
	}
	
	final void openCategoryItem(final View categoryView, final Category category, final int index){
		// The blurred background is set first, then the overlay is rebound to the chosen category
		// before it is shown.
		setCategoryBackground(category);

		categoryItemLayout = bindCategoryView(category, categoryItemLayout);
		
		// The overlay starts exactly over the tapped row, so the slide seems to lift that row.
		categoryItemLayout.setLeft(categoryView.getLeft());
		categoryItemLayout.setTop(categoryView.getTop());
		categoryItemLayout.setVisibility(View.VISIBLE);
		
		// The absolute distance between the scroll view and the overlay is handed to the update
		// listener, for example |0 - 600| = 600 px.
		int diff = Math.abs((int) (scrollView.getY()
				- categoryItemLayout.getY()));
		
		// Animates the overlay's y from the tapped row's top to the scroll view's y over
		// ANIMATION_DURATION.
		PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("y",
				categoryView.getTop(), scrollView.getY());

		ObjectAnimator objectAnimator = new ObjectAnimator();
		objectAnimator.setValues(pvhY);
		objectAnimator.setTarget(categoryItemLayout);
		objectAnimator.setDuration(ANIMATION_DURATION);
		
		objectAnimator.addUpdateListener(new CategoryMoveUpdateListener(this, diff));

		objectAnimator.addListener(new CategoryMoveListener(this, index));
		
		objectAnimator.start();
	}
	
	/**
	 * 设置分类背景图
	 */
	private void setCategoryBackground(Category category){
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth / 3);
		ImageView categoryBg = (ImageView) categoryItemLayout
				.findViewById(R.id.categoryBgBlur);
		if(category.getCategoryId().equals("86")){
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.op_banner0, categoryBg, displayOptions);
		}else if(category.getCategoryId().equals("84")){
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.op_banner1, categoryBg, displayOptions);
		}else if(category.getCategoryId().equals("91")){
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.op_banner2, categoryBg, displayOptions);
		}else if(category.getCategoryId().equals("93")){
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.op_banner3, categoryBg, displayOptions);
		}else if(category.getCategoryId().equals("98")){
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.op_banner4, categoryBg, displayOptions);
		}else if(category.getCategoryId().equals("99")){
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.op_banner5, categoryBg, displayOptions);
		}else if(category.getCategoryId().equals("100")){
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.op_banner6, categoryBg, displayOptions);
		}else if(category.getCategoryId().equals("101")){
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.op_banner7, categoryBg, displayOptions);
		}
		// Full width and a third of the screen high, the same height as the banner rows.
		categoryBg.setLayoutParams(params);
		categoryBg.setVisibility(View.VISIBLE);		
	}
	
	void setTabBarVisible(boolean visible){
		// The cast assumes the host activity is MainActivityBottomTab; the null check skips the
		// call once the fragment is detached.
		MainActivityBottomTab parentActivity = (MainActivityBottomTab) getActivity();
		if(parentActivity != null )		
			parentActivity.setTabBarVisible(visible);
	}

	private void animateItemShift(View categoryView, int direction) {
		// Direction 0 sends the view one screen height above scrollOffset and any other value one
		// screen height below; with scrollOffset 100 and a 1920 px screen the target is -1820 or
		// 2020.
		int dy = 0;
		if (direction == 0) {
			dy = scrollOffset
					- NetworkUtil.getScreenHeight(getActivity());
		} else {
			dy = scrollOffset
					+ NetworkUtil.getScreenHeight(getActivity());
		}

		ObjectAnimator shift = ObjectAnimator.ofFloat(categoryView, "y",
				new float[] { categoryView.getY(), dy });
		shift.setDuration(ANIMATION_DURATION);
		shift.addListener(new ItemShiftListener(this,categoryView));
		shift.start();
	}

	/**
	 * Must be called before onCreate to stop cityId being read from preferences; the keyword is
	 * sent with every item request.
	 */
	public void setSearchKeyword(String searchKeyword) {
		this.searchKeyword = searchKeyword;
	}
	
	private void logUserAction(String typeId, String title, int optype){
		// Records a user action only while attached, because the log manager is obtained from the
		// activity.
		if(isAdded()){
		UserLogAct userLogAct = new UserLogAct();		
		userLogAct.setTid(typeId);
        userLogAct.setTn(title);
		UserLogManager.getInstance(getActivity()).addOperateLog(typeId,optype,0x04,userLogAct);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Logs leaving this tab with code 3008, the same code used when the view is created.
		if(isAdded()){
			UserLogManager.getInstance(getActivity()).addOperateLog("0",3008,0x01,null);
		}
	}
	
	/**
	 * 逐帧移动分类项，直到选中项到达顶部后加载其商品
	 */
	class CategoryShiftRunnable implements Runnable {
		/**
		 * pivot is the index of the row to bring to the top; rows before it move up and rows after
		 * it move down.
		 */
		private int pivot = 0;
		/**
		 * Each tick moves rows by 30 px and the next tick is posted 20 ms later; a pivot row 600
		 * px below scrollOffset 0 needs 20 moves, and the 21st tick finds it in place.
		 */
		private int shiftStep = 30;
		private int delayMillis = 20;
		private float baseOffset = 0;
		float pivotY = 0f;
		
		public void setPivot(int pivot){
			this.pivot = pivot;
		}

		@Override
		public void run() {
			// Runs once per tick over all category rows; each call to child.layout moves only the
			// top edge and passes the current bottom back unchanged.
			int size = categoryContainer.getChildCount();
			for(int i = 0;i < size; i++){
				View child = categoryContainer.getChildAt(i);
				// A row above the pivot keeps moving up while its bottom edge, top plus
				// screenWidth / 3, is still below 0.
				if(i < pivot){
					//0 - pivot numbers, shift up
					if((child.getTop() + screenWidth / 3) > 0){
						child.layout(child.getLeft(), child.getTop()-shiftStep, child.getRight(), child.getBottom());
					}
				}else if(i == pivot){
					// The pivot row moves up until its top is no longer below scrollOffset; its y
					// at that point is where the item grid will be placed.
					if(child.getTop() - scrollOffset > 0){
						child.layout(child.getLeft(), child.getTop()-shiftStep, child.getRight(), child.getBottom());
					}else{
						pivotY = child.getY();
						pivotReached = true;
					}					
				}else{
					//shift down
					if(child.getTop() < 5*NetworkUtil.getScreenHeight(getActivity())){
						// A row below the pivot keeps moving down until its top is five screen
						// heights down, which stops the shift pushing rows without limit.
						child.layout(child.getLeft(), child.getTop()+shiftStep, child.getRight(), child.getBottom());
					}
				}
			}
			// pivotReached is a fragment field, not a runnable field; scheduleShift clears it
			// before each new shift.
			if(pivotReached){
				// Stops further ticks and then loads the first page, placed at the pivot row's
				// final y truncated to an int.
				handler.removeCallbacks(this);
				loadCategoryItemsAt((int)pivotY);
			}else{
				// Posts the next tick, so the motion keeps going until the pivot row arrives.
				handler.postDelayed(this, delayMillis);
			}
		}
	}
	
	/**
	 * The scroll position the pivot row must reach; it is also used by animateItemShift.
	 */
	int scrollOffset = 0;
	/**
	 * updateTitleAlpha sets this to false when the title bar is shown and to true when it is
	 * hidden.
	 */
	boolean titleVisible = true;
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.d("hixiaoqu", "onScrollStateChanged:" + scrollState);
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Pages only when the last item is on screen, categories have been shown and no page
		// request is running; visible 10 + first 30 >= total 40 triggers it.
		if (categoriesShown
				&& (firstVisibleItem + visibleItemCount >= totalItemCount)
				&& !loadingMore) {
			Log.d("hixiaoqu", "onScroll lastInScreen");
			//加载更多数据
			loadMoreItems();
		}
		
	}
	
	final void loadMoreItems(){
		Log.d("hixiaoqu", "findMoreList");
		// Set before the task starts, so scroll events that come in during the request do not
		// start a second one.
		loadingMore = true;
		
		ShopItemTask itemList = new ShopItemTask(getActivity(), new MoreItemsListener(this));
		// pageNumber is advanced before the request is sent. currentCategory must be non-null here.
		pageNumber++;
		// Reads the stored location into currentLocation; the request itself is built from cityId.
		currentLocation = AppPreferences.getUserLocation(getActivity());
		ItemListParam taskParams = new ItemListParam(cityId.toString(), pageNumber.toString());
		taskParams.setSortType(sortCode);
		taskParams.setFilterType(filterCode);
		taskParams.setSearchType("CategorySynthesize");
		taskParams.setCategoryId(currentCategory.getCategoryId());
		taskParams.setKeyword(searchKeyword);
		
		itemList.setType("ByCategory");
		itemList.execute(new ItemListParam[] {taskParams});
	}
	
	void setupItemList(int top){
		// Appends items to the adapter and places the grid one banner height below top, for
		// example top 0 on a 1080 px screen gives y 360.
		adapter.addAll(items);
		staggerView.setAdapter(adapter);
		adapter.setBoundListener(new ItemsBoundListener(this));
		//top为关注的商品在整个列表中的top值
		staggerView.setY(top + (screenWidth / 3));
		staggerView.setOnScrollListener(this);
		staggerView.setVisibility(View.VISIBLE);
	}
	
	void updateTitleAlpha(float alpha, String categoryName){
		if(categoryText != null && currentCategory != null)
			categoryText.setText(currentCategory.getCategoryName());
		// Above half opacity the title bar controls are shown; at or below it they are hidden, and
		// the filter panel is hidden in both cases.
		if(alpha > 0.5){
			backImage.setVisibility(View.VISIBLE);
			filterImage.setVisibility(View.VISIBLE);
			categoryText.setVisibility(View.VISIBLE);
			filterPanel.setVisibility(View.GONE);
			titleVisible = false;
		}else{
			backImage.setVisibility(View.GONE);
			filterImage.setVisibility(View.GONE);
			categoryText.setVisibility(View.GONE);
			filterPanel.setVisibility(View.GONE);
			titleVisible = true;
		}
		backImage.setAlpha(alpha);
		filterImage.setAlpha(alpha);
		categoryText.setAlpha(alpha);
		// The category overlay fades in reverse, so at alpha 0.8 it is drawn at 0.2 and the two
		// cross-fade.
		categoryItemLayout.setAlpha(1 - alpha);
	}
	
	final void loadCategoryItems(){
		// Requests the first page, pageStart, with the current sort, filter and keyword;
		// currentCategory must be non-null.
		if(isAdded()){
		ShopItemTask itemList = new ShopItemTask(getActivity(), new CategoryItemsListener(this));
		currentLocation = AppPreferences.getUserLocation(getActivity());
		ItemListParam taskParams = new ItemListParam(cityId.toString(), pageStart.toString());
		taskParams.setSortType(sortCode);
		taskParams.setFilterType(filterCode);
		taskParams.setSearchType("CategorySynthesize");
		taskParams.setCategoryId(currentCategory.getCategoryId());
		taskParams.setKeyword(searchKeyword);
		itemList.setType("ByCategory");
		itemList.execute(new ItemListParam[] {taskParams});
		}
	}

	private void loadCategoryItemsAt(final int top) {
		if(isAdded()){
		// Same request as loadCategoryItems, except the listener also gets top, the pivot row's y,
		// so the grid can be placed there.
		ShopItemTask itemList = new ShopItemTask(getActivity(), new CategoryItemsAtListener(this, top));
		currentLocation = AppPreferences.getUserLocation(getActivity());
		ItemListParam taskParams = new ItemListParam(cityId.toString(), pageStart.toString());
		taskParams.setSortType(sortCode);
		taskParams.setFilterType(filterCode);
		taskParams.setSearchType("CategorySynthesize");
		taskParams.setCategoryId(currentCategory.getCategoryId());
		taskParams.setKeyword(searchKeyword);
		itemList.setType("ByCategory");
		itemList.execute(new ItemListParam[] {taskParams});
		}
	}
	
	final void scheduleShift(int pivot){
		// The flag is cleared before posting, because a value left over from an earlier shift
		// would make the first tick load items at once.
		pivotReached = false;
		CategoryShiftRunnable runnable = new CategoryShiftRunnable();
		runnable.setPivot(pivot);
		// The first tick goes through uiHandler and later ticks go through handler.
		uiHandler.post(runnable);
	}
	
	final void showStaggerView(){
		Log.d("hixiaoqu", "showStaggerView");
		// The grid starts one banner height below the overlay, then slides to 20 px above the
		// point one banner height below the scroll view's top.
		staggerView.setY(categoryItemLayout.getY()+ screenWidth/3);
		staggerView.setVisibility(View.VISIBLE);

		ObjectAnimator animator = ObjectAnimator.ofFloat(staggerView, "y",
				new float[] { staggerView.getY(), scrollView.getY() + screenWidth / 3 - 20});
		animator.setDuration(ANIMATION_DURATION);
		
		
		animator.start();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flow image is hidden each time the fragment resumes; it is null only before
		// initViews has run.
		if (flowImage != null) {
			flowImage.setVisibility(View.GONE);
		}
	}

}
