/*
 * Builds the home tab: a banner gallery, a grid of categories and a grid of recommended shop
 * items. onCreateView inflates the layout, binds the views and wires the gallery listeners. When
 * the network is up, loadData then starts the category, banner and recommendation loads; without a
 * network it shows a refresh page instead. Categories come from AppUtils with a "全部" entry
 * prepended, or from the server when none are returned. Banners and recommendations are requested
 * with the user's saved location, and each callback is given this fragment. A delayed Handler
 * message is queued in onResume and removed in onPause.
 */
package com.ys.android.hixiaoqu.fragement.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.adapter.BannerAdapter;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.modal.Banner;
import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.shop.ContactInfo;
import com.ys.android.hixiaoqu.shop.ItemDetail;
import com.ys.android.hixiaoqu.task.impl.LoadBannersTask;
import com.ys.android.hixiaoqu.task.impl.LoadCategoriesTask;
import com.ys.android.hixiaoqu.task.impl.ShopItemTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.CacheUtils;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.StringUtils;
import com.ys.android.hixiaoqu.view.banner.BannerGallery;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class NewHomeCategoryFragement extends BaseBannerFragement {

	private static final String TAG = "hixiaoqu";
	/**
	 * Delay in milliseconds before the queued message is delivered, counted from each
	 * scheduleBannerRefresh call.
	 */
	public static int refreshDelay = 8000; //8 seconds
	/**
	 * The message code used both to queue and to remove the message; the two uses must match, or
	 * onPause would leave the message pending.
	 */
	public static int refreshMessage = 0;
	/**
	 * Cells per row in the category grid; each cell is screenWidth / categoryColumns wide, e.g.
	 * 1080 / 3 = 360 px.
	 */
	public static int categoryColumns = 3;
	/**
	 * Cells per row in the recommendation grid, e.g. 1080 / 2 = 540 px per item.
	 */
	public static int shopColumns = 2;

	public static int maxCategoryCount = 6;
	public static int maxShopCount = 6;

	private Location location;

	/**
	 * Two decimal places with at least one integer digit, so 5 prints as 5.00 and 12.5 as 12.50.
	 */
	private DecimalFormat priceFormat = new DecimalFormat("##0.00");
	List<Category> categories = new ArrayList<Category>();
	List<Banner> banners = new ArrayList<Banner>();
	List<ShopItem> shopItems = new ArrayList<ShopItem>();
	

	
	ProgressBar bannerProgress;
	RelativeLayout bannerRoot;
	private LinearLayout bannerContainer;
	LinearLayout categoryContainer;
	LinearLayout recommendContainer;
	RelativeLayout errorContainer; //点击刷新页

	private LayoutInflater inflater;
	BannerGallery bannerGallery;
	TextView titleText;

	RelativeLayout foodLabel;
	RelativeLayout foodRecommLabel;
	private DisplayImageOptions defaultImageOptions;
	private TextView subtitleText;

	int bannerIndex = 0;

	/**
	 * Shared by scheduleBannerRefresh and cancelBannerRefresh; the handler is given this fragment.
	 */
	Handler handler = new BannerRefreshHandler(this);


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// bannerLimit is inherited; setting it in onCreate puts it in place before onCreateView
		// starts any banner load.
		bannerLimit = 10;
		location = AppPreferences.getUserLocation(getActivity());
		// This stored inflater builds the grid rows and the refresh page later on, separately from
		// the inflater parameter of onCreateView.
		inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// create the default image options
		defaultImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_dvshop).showImageForEmptyUri(R.drawable.ic_dvshop)
				.showImageOnFail(R.drawable.ic_dvshop).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(3)).build();
		Log.d(TAG, "NewHomeCategoryFragement onCreate");
	}

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, "NewHomeCategoryFragement onCreateView");
		rootView = inflater.inflate(R.layout.tab_new_home, container, false);
		// Views are bound first, because the listeners and the loads both use the fields that
		// initViews fills.
		if (isAdded()) {
			initViews();
			setBannerListeners();
			checkNetworkAndLoad();
		}
		return rootView;
	}


	/**
	 * Runs the category, banner and recommendation loads in that order; categories found by
	 * AppUtils are drawn at once, and the other loads are handed to tasks with callbacks.
	 */
	final void loadData() {

		loadCategories();
		findBanners();
		findRecommendations();
		
	}

	private void initViews() {
		Log.d(TAG, "initviews start");

		bannerProgress = (ProgressBar) rootView.findViewById(R.id.load_banner_progressBar);
		bannerRoot = (RelativeLayout) rootView.findViewById(R.id.rlBanner);
		bannerGallery = (BannerGallery) rootView.findViewById(R.id.bannerGallery);
		bannerContainer = (LinearLayout) rootView.findViewById(R.id.bannerBg);
		indicatorContainer = (LinearLayout) rootView.findViewById(R.id.llPoint);
		titleText = (TextView) rootView.findViewById(R.id.titleText);
		categoryContainer = (LinearLayout) rootView.findViewById(R.id.llCategory);
		recommendContainer = (LinearLayout) rootView.findViewById(R.id.llRecomms);
		errorContainer = (RelativeLayout) rootView.findViewById(R.id.rlContainer);
		foodLabel = (RelativeLayout)rootView.findViewById(R.id.llFoodLabel);
		foodRecommLabel = (RelativeLayout)rootView.findViewById(R.id.llFoodRecommLabel);

		// An existing adapter is reused, e.g. when the view is rebuilt, and is pointed at the
		// current banners list.
		if(bannerAdapter ==null){
			bannerAdapter = new BannerAdapter(getActivity());
		}

		bannerAdapter.setBanners(banners);
		
		int screenWidth = NetworkUtil.getScreenWidth(getActivity());
		// the banner takes a quarter of the screen width in height
		bannerGallery.getLayoutParams().height = (int) (screenWidth *0.25);
		bannerGallery.setAdapter(bannerAdapter);

		Animation bannerAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
		bannerGallery.setAnimation(bannerAnimation);
		Log.d(TAG, "initviews ends");
	}
	
	private void checkNetworkAndLoad(){
		if(NetworkUtil.isNetworkAvailable(getActivity())){
			loadData();
		}else{
			// no network: show the refresh page
			View view = inflater.inflate(R.layout.default_page, null, false);
			view.setVisibility(View.VISIBLE);
			// Clearing first keeps repeated offline attempts from stacking several refresh pages.
			errorContainer.removeAllViews();
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			errorContainer.addView(view, params);
			//load button
			View btnRefresh = errorContainer.findViewById(R.id.btnRefresh);
			btnRefresh.setOnClickListener(new RefreshClickListener(this));
		}
	}

	/**
	 * find banners
	 */
	private void findBanners() {
		if (isAdded()) {
			Log.d(TAG, "NewHomeCategoryFragement findBanners");
			Location loc = AppPreferences.getUserLocation(this.getActivity());

			// Falls back to a fixed community id when no location is saved.
			String communityId = loc != null ? loc.getCommunityId() : "0000000000000000000000000";

			LoadBannersTask loadTask = new LoadBannersTask(getActivity(),
					new BannerLoadCallback(this));
			loadTask.execute(communityId, null);
		} else{
			Log.d(TAG, "NewHomeCategoryFragement findBanners not isAdded");
				
		}	
	}

	private void findRecommendations() {
		if (isAdded()) {
			ShopItemTask recommendTask = new ShopItemTask(
					getActivity(), new RecommendLoadCallback(this));
			
			
			// The saved location is read again on each call, so a location changed since onCreate
			// is the one used.
			location = AppPreferences.getUserLocation(getActivity());
			
			String communityId = AppPreferences.getUserLocation(
					getActivity()).getCommunityId();
			String cityId = AppPreferences.getUserLocation(
					getActivity()).getCityId();
			String categoryId = "";
			if (CacheUtils.hasCategoryId(getActivity())) {
				categoryId = CacheUtils.getCategoryId(getActivity());
			}
			
			// pageSize and pageStart come from the superclass. The request carries the city id in
			// its category field, the community id in its item summary and the coordinates in its
			// material field.
			ItemDetail searchRequest = new ItemDetail(pageSize.toString(), pageStart.toString());
			searchRequest.setCategory(cityId);
			searchRequest.setItemSummary(communityId);
			searchRequest.setMaterial(location.getLatLng());
			
			// A tab id is set only when a category id was cached, so without a cached id the
			// request carries no tab id.
			if(!categoryId.equals("")){
				searchRequest.setTabId(categoryId);
			}
			recommendTask.setType("Recomm");
			recommendTask.execute(searchRequest);

		}
	}

	private void loadCategories() {
		categories = AppUtils.getCategoriesExcludingDefault(getActivity());
		// A null or empty list sends the request to the server; otherwise the grid is built at
		// once from the returned categories.
		if ((categories == null) || (categories.size() == 0)) {
			loadCategoriesFromServer();
		} else {
			addAllCategory();
			addCategoryViews();
		}
	}

	private void loadCategoriesFromServer() {
		if (isAdded()) {		
			LoadCategoriesTask loadTask = new LoadCategoriesTask(getActivity(),
					new CategoryLoadCallback(this));
			if (isAdded()) {
				ContactInfo request = new ContactInfo();
				loadTask.execute(request);
			}
		}
	}


	final void addAllCategory() {
		// Only add if it's not already present in the list of category
		if (!categories.contains(createAllCategory())) {
			// Inserting at index 0 makes 全部 the first cell of the first row; contains relies on
			// Category.equals to spot an entry that is already there.
			categories.add(0, createAllCategory());
		}
	}

	public void onResume() {
		Log.d(TAG, "NewHomeCategoryFragement onResume");
		// Queued on every resume and removed on every pause, so this path leaves at most one
		// message pending.
		scheduleBannerRefresh();
		super.onResume();
	}
	
	public void onLowMemory(){
		super.onLowMemory();
		Log.d(TAG,"NewHomeCategoryFragement onLowMemory");
	}

	final void scheduleBannerRefresh() {
		Message message = handler.obtainMessage(refreshMessage);
		handler.sendMessageDelayed(message, refreshDelay);
	}
	
	private void cancelBannerRefresh(){
		handler.removeMessages(refreshMessage);
	}

	@Override
	public void onDestroyView() {
		Log.d(TAG, "NewHomeCategoryFragement onDestroyView");
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		Log.d(TAG, "NewHomeCategoryFragement onPause");
		// Pending messages with this code are removed, so none is delivered while the fragment is
		// paused.
		cancelBannerRefresh();
		super.onPause();
	}
	
	@Override
	public void onStart(){
		Log.d(TAG,"NewHomeCategoryFragement onstart");
		super.onStart();
	}
	
	@Override
	public void onStop(){
		Log.d(TAG, "NewHomeCategoryFragement onstop");
		super.onStop();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
	}

	private Category createAllCategory() {
		// Create a Category for the title "全部"
		Category category = new Category();
		category.setCategoryName("全部");
		// The empty id marks this entry; addCategoryViews checks for it to show a drawable
		// resource instead of a photo URL.
		category.setCategoryId("");
		return category;
	}

	final void addCategoryViews() {
		if (!isAdded())
			return;
		LinearLayout ll = null;
		int colCount = 0;
		for (Category cat : this.categories) {
			colCount++;
			// A new row starts at cells 1, 4, 7 and so on; e.g. with 7 categories the rows hold
			// cells 1-3, 4-6 and 7.
			if (colCount % categoryColumns == 1) {
				ll = (LinearLayout) inflater.inflate(R.layout.ll_home_grid, null,
						false);
			}
			// Each cell is inflated fresh, so a category with a non-empty id and no photo URL
			// keeps whatever image the layout defines.
			RelativeLayout rlContainer = (RelativeLayout) inflater.inflate(
					R.layout.grid_home_category, null, false);
			ImageView ivCategory = (ImageView) rlContainer
					.findViewById(R.id.ivCategory);
			// the all catgory's categoryId = ""
			if (cat.getCategoryId().equals(""))
				ImageLoader.getInstance().displayImage("drawable://2130837558", ivCategory,
						defaultImageOptions);
			else if (!StringUtils.isEmpty(cat.getCategoryPhotoUrl()))
				ImageLoader.getInstance()
						.displayImage(cat.getCategoryPhotoUrl(), ivCategory,
								defaultImageOptions);
			TextView catName = (TextView) rlContainer
					.findViewById(R.id.tvCategoryName);
			catName.setText(cat.getCategoryName());
			int screenWidth = NetworkUtil.getScreenWidth(getActivity());
			rlContainer.setLayoutParams(new RelativeLayout.LayoutParams(
					screenWidth / categoryColumns,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
			// the listener gets the zero-based position of the category
			rlContainer.setOnClickListener(new CategoryClickListener(this,
					cat, colCount - 1));

			ll.addView(rlContainer);
			// A row is attached when it fills up or at the last category, so a final partial row
			// still shows; e.g. 7 categories attach rows after cells 3, 6 and 7.
			if (colCount % categoryColumns == 0 || colCount == this.categories.size()) {
				this.categoryContainer.addView(ll);
			}
			
		}
	}
	
	/**
	 * Builds the recommendation grid from shopItems the same way, two cells per row, and returns
	 * early when the fragment is detached.
	 */
	final void addShopItemViews(){
		if(!isAdded()){
			return;
		}
		LinearLayout ll=null;
		int colCount=0;
		for(final ShopItem item: this.shopItems){
			colCount++;	
			if(colCount % shopColumns==1){
				ll = (LinearLayout) inflater.inflate(R.layout.ll_home_grid, null, false);
			}
			RelativeLayout rlContainer = (RelativeLayout) inflater.inflate(R.layout.home_shop_item, null,false);
			ImageView imageView = (ImageView) rlContainer.findViewById(R.id.productImage);
			
			if(!StringUtils.isEmpty(item.getItemPhotoUrl())){
				String photoUrl = item.getItemPhotoUrl();
				photoUrl = StringUtils.sizedUrl(photoUrl);
				ImageLoader.getInstance().displayImage(photoUrl, imageView, defaultImageOptions);
			}
			TextView productPrice = (TextView) rlContainer.findViewById(R.id.productPrice);
			float f_price = item.getPrice();
			String unit_name = HiXiaoQuApplication.getInstance().getUnitOf(item.getUnitCode());
			// The label joins ￥, the formatted price, the yuan text, a slash and the unit name;
			// e.g. a price of 12.5 shows as ￥12.50 followed by the yuan text, a slash and the
			// unit.
			String price = "￥" +priceFormat.format(f_price) +ResourceUtils.getText(getActivity(), R.string.yuan)+ "/" +unit_name;
			productPrice.setText(price);
	
			TextView productName = (TextView) rlContainer.findViewById(R.id.productName);
			productName.setText(item.getItemName());
			
			// An empty range text, or a range code of All, shows the nationwide wording; any other
			// range puts the item's own range text into the delivery message.
			TextView deliveryRangeView = (TextView) rlContainer.findViewById(R.id.tvDeliveryRangeText);
			// display delivery range
			if (StringUtils.isEmpty(item.getDeliveryCityRangeText())) {
				deliveryRangeView.setText(ResourceUtils
						.getFormattedString(getActivity(), R.string.delivery_msg,
								ResourceUtils
										.getText(getActivity(),
												R.string.delivery_nationwide)));
			} else if (item.getDeliveryCityRange().equals("All")) {
				deliveryRangeView.setText(ResourceUtils
						.getFormattedString(getActivity(), R.string.delivery_msg,
								ResourceUtils
										.getText(getActivity(),
												R.string.delivery_nationwide)));
			} else {
				deliveryRangeView.setText(ResourceUtils
						.getFormattedString(getActivity(),
								R.string.delivery_msg, item
										.getDeliveryCityRangeText()));
			}
			
			int screenWidth = NetworkUtil.getScreenWidth(getActivity());
			rlContainer.setLayoutParams(new RelativeLayout.LayoutParams(
					screenWidth/shopColumns,RelativeLayout.LayoutParams.WRAP_CONTENT));
			
			rlContainer.setOnClickListener(new RecommItemClickListener(this,
					item));
			
			ll.addView(rlContainer);
			
			// Same row rule as the category grid: with 5 items, rows are attached after items 2, 4
			// and 5.
			if(colCount % shopColumns ==0 || colCount == this.shopItems.size()){
				this.recommendContainer.addView(ll);
			}
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		Log.d(TAG, "NewHomeCategoryFragement onAttach");
		super.onAttach(activity);
	}
	
	@Override
	public void onDetach(){
		super.onDetach();
	}

	/**
	 * Uses bannerGallery, which initViews binds, so it has to be called after initViews.
	 */
	public void setBannerListeners() {
		this.bannerGallery
				.setOnItemSelectedListener(new BannerGallerySelectListener(this));

		this.bannerGallery
				.setOnItemClickListener(new BannerGalleryItemClickListener(this));
	}

}
