/*
 * Builds one home-page tab: when its view is created it inflates the layout, wires the banner
 * gallery and the bottom-scroll listener, and, if the network is up, starts async tasks for
 * banners, an activity list and banner-recommended shop items. Every request is scoped by the
 * tab's config id and the user's saved location. Each task reports to a callback object
 * constructed with this fragment, while the package-level attach methods inflate item layouts into
 * their containers and size them from the screen width. The isLoading flag keeps load-more
 * requests from overlapping, and page counters advance before each further request. setIndexConfig
 * and setViewPager must be called before the view is created, because the first loads and the
 * gallery setup read them there.
 */
package com.ys.android.hixiaoqu.fragement.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.shop.WebViewShopItemDetailActivity;
import com.ys.android.hixiaoqu.adapter.BannerAdapter;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.ActivityItem;
import com.ys.android.hixiaoqu.modal.Banner;
import com.ys.android.hixiaoqu.modal.IndexConfig;
import com.ys.android.hixiaoqu.modal.Location;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.task.impl.ActivityListTask;
import com.ys.android.hixiaoqu.task.impl.LoadBannersTask;
import com.ys.android.hixiaoqu.task.impl.ShopItemTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;
import com.ys.android.hixiaoqu.view.BottomScrollView;
import com.ys.android.hixiaoqu.view.banner.BannerGallery;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class IndexTabFragement extends BaseBannerFragement {

	/**
	 * Sent as the tab id by getIndexConfigId whenever no IndexConfig has been set.
	 */
	public static final String DEFAULT_TAB_ID = "1";
	public static final String EMPTY_TAB_TITLE = "空Tab标题";
	/**
	 * Height of each banner-recommended item as a fraction of screen width, so a 1080 px wide
	 * screen gives 540 px tall items.
	 */
	public static final float HALF_RATIO = 0.5f;
	/**
	 * Banner and activity image height as a fraction of screen width: 1080 * 0.2857143 = 308.57,
	 * truncated to 308 px.
	 */
	public static final float BANNER_HEIGHT_RATIO = 0.2857143f;
	/**
	 * Delay in milliseconds before the message queued by scheduleRefresh is delivered to the
	 * handler.
	 */
	public static int REFRESH_DELAY = 10000;
	public static int REFRESH_WHAT = 0;
	/**
	 * Number of recommended items per horizontal row in attachRecomms; each cell gets the screen
	 * width divided by this value.
	 */
	public static int GRID_COLUMNS = 2;
	private static DecimalFormat priceFormat = new DecimalFormat("##0.00"); // 保留两位小数点
	/**
	 * Supplies the tab id and title; while it is null, the default id and the empty-title constant
	 * are used instead.
	 */
	private IndexConfig indexConfig;

	/**
	 * Must be called before onCreateView, because the loads started there read the config id.
	 */
	public void setIndexConfig(IndexConfig indexConfig) {
		this.indexConfig = indexConfig;
	}

	private View rootView;
	private LinearLayout bannerRecommContainer;
	private LinearLayout recommContainer;
	private LinearLayout activityContainer;
	private RelativeLayout containerLayout;
	private RelativeLayout bannerRecommLabel;
	private RelativeLayout recommLabel;
	private LayoutInflater inflater;
	RelativeLayout bannerLayout;
	private LinearLayout bannerBgLayout;
	BannerGallery bannerGallery;
	private TextView titleText;
	private ProgressBar progressBar;
	private BottomScrollView scrollView;
	private RelativeLayout bottomLoadingLayout;
	private ViewPager viewPager;
	/**
	 * Must be set before onCreateView, because initViews hands this pager to the banner gallery.
	 */
	public void setViewPager(ViewPager vp) {
		this.viewPager = vp;
	}

	private int screenHeight = 0;
	/**
	 * Set to true when a recommendation load starts; loadRecomm, loadMoreRecomm and
	 * loadMoreBannerRecomm do nothing while it is true.
	 */
	boolean isLoading = false;
	List<Banner> banners = new ArrayList<Banner>();
	List<ShopItem> recommItems = new ArrayList<ShopItem>();
	List<ShopItem> bannerRecommItems = new ArrayList<ShopItem>();
	int itemOffset = 0;
	private int screenWidth = 0;
	protected Integer initPage = 1;
	/**
	 * Page index for banner-recommended items; loadMoreBannerRecomm increments it before each
	 * request, so the first load-more asks for page 2.
	 */
	protected Integer page = initPage;
	/**
	 * Read from preferences in onCreate only if still null; the request builders below read its
	 * city id, community id and coordinates.
	 */
	Location location;
	private DisplayImageOptions imageOptions;
	/**
	 * Created with this fragment; scheduleRefresh posts REFRESH_WHAT messages to it and
	 * cancelRefresh removes them.
	 */
	Handler handler = new BannerAutoScrollHandler(this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Page size sent as a string with every shop-item request built below.
		pageSize = 10;
		screenWidth = NetworkUtil.getScreenWidth(getActivity());
		if (location == null) {
			location = AppPreferences.getUserLocation(getActivity());
		}

		inflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Shared by every image load in the attach methods: a fallback drawable on failure, disk
		// caching, RGB_565 bitmaps and exact scaling.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.ic_dvshop)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();

		Log.d("hixiaoqu",
				"NewHomeCategoryFragement onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("hixiaoqu",
				"NewHomeCategoryFragement onCreateView");
		// If the fragment is not added, nothing is inflated and rootView is returned as it stands,
		// which is null on a first creation.
		if (isAdded()) {
			rootView = inflater.inflate(R.layout.index_tab_fragement,
					container, false);
			// Views must be looked up before listeners are bound and before any load starts, since
			// bindListeners and the loads use the fields set here.
			initViews();
			bindListeners();
			loadIfConnected();
		}
		return rootView;
	}

	/**
	 * Fires three independent async requests: banners, the activity list, then the first page of
	 * banner-recommended items.
	 */
	private void loadAllData() {
		findBanners();
		loadCategories();
		loadInitBannerRecomm();

	}

	private void initViews() {
		Log.d("hixiaoqu", "initviews start");
		bottomLoadingLayout = (RelativeLayout) rootView
				.findViewById(R.id.rlBottomLoading);
		progressBar = (ProgressBar) rootView
				.findViewById(R.id.load_banner_progressBar);
		bannerLayout = (RelativeLayout) rootView.findViewById(R.id.rlBanner);
		bannerGallery = (BannerGallery) rootView
				.findViewById(R.id.bannerGallery);
		bannerGallery.setViewPager(viewPager);
		bannerBgLayout = (LinearLayout) rootView.findViewById(R.id.bannerBg);

		indicatorContainer = (LinearLayout) rootView
				.findViewById(R.id.llPoint);

		titleText = (TextView) rootView.findViewById(R.id.titleText);
		containerLayout = (RelativeLayout) rootView.findViewById(R.id.rlContainer);
		bannerRecommLabel = (RelativeLayout)rootView.findViewById(R.id.llBannerRecommLabel);
		recommLabel = (RelativeLayout)rootView.findViewById(R.id.llRecommLabel);
		
		activityContainer = (LinearLayout) rootView
				.findViewById(R.id.llActivities);

		bannerRecommContainer = (LinearLayout) rootView
				.findViewById(R.id.llBannerRecomms);
		recommContainer = (LinearLayout) rootView.findViewById(R.id.llRecomms);

		// The adapter is created only once and kept across view recreations; it is given the
		// fragment's banners list each time the view is rebuilt.
		if (bannerAdapter == null) {
			bannerAdapter = new BannerAdapter(getActivity());
		}
		bannerAdapter.setBanners(banners);

		screenHeight = NetworkUtil.getScreenHeight(getActivity());
		ViewGroup.LayoutParams layoutParams = bannerGallery.getLayoutParams();
		// The gallery height follows screen width rather than a fixed size; see
		// BANNER_HEIGHT_RATIO for a worked value.
		layoutParams.height = (int) (screenWidth * BANNER_HEIGHT_RATIO);
		bannerGallery.setAdapter(bannerAdapter);

		bannerGallery.setAnimation(AnimationUtils.loadAnimation(getActivity(),
				R.anim.fade_in));
		initScrollView();
		Log.d("hixiaoqu", "initviews ends");
	}

	private void initScrollView() {

		scrollView = (BottomScrollView) rootView.findViewById(R.id.bsv);
		// Scroll events from the bottom of the scroll view go to a listener constructed with this
		// fragment.
		scrollView.setListener(new IndexBottomScrollListener(this));
	}

	private void loadIfConnected() {
		// Without a network nothing is requested, so the tab keeps its empty inflated layout.
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			loadAllData();
		}
	}

	private void findBanners() {
		if (isAdded()) {
			Log.d("hixiaoqu",
					"NewHomeCategoryFragement findBanners");
			// When no location is stored, a fixed constant community id is sent in place of the
			// user's own.
			String communityId = (location == null) ? "0000000000000000000000000"
					: location.getCommunityId();
			String configId = getIndexConfigId();
			LoadBannersTask task = new LoadBannersTask(getActivity(),
					new BannerListCallback(this));
			// Community id and tab config id are passed in that order as the task's arguments.
			task.execute(communityId, configId);
		} else {
			Log.d("hixiaoqu",
					"NewHomeCategoryFragement findBanners not isAdded");
		}
	}

	final void hideProgress() {
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Requests the first recommendation page at pageStart, carrying city id, community id,
	 * coordinates and, when logged in, the user id.
	 */
	private void loadRecomm() {
		if (isAdded() && !isLoading) {
			showBottomLoading();
			isLoading = true;

			ShopItemTask task = new ShopItemTask(getActivity(),
					new InitRecommCallback(this));
			String communityId = location.getCommunityId();
			String cityId = location.getCityId();
			String userId = "";
			// The user id is sent only when a user token exists. Otherwise the user id field is
			// left unset.
			if (AppUtils.hasUserToken(getActivity())) {
				userId = AppUtils.getUserId(getActivity());
			}

			com.ys.android.hixiaoqu.shop.ItemDetail req = new com.ys.android.hixiaoqu.shop.ItemDetail(
					pageSize.toString(), pageStart.toString());
			// The request setters are used as they stand: category carries the city id,
			// itemSummary the community id and material the coordinates.
			req.setCategory(cityId);
			req.setItemSummary(communityId);
			req.setMaterial(location.getLatLng());
			// The index config id travels as the tab id, so results are scoped to this tab.
			req.setTabId(getIndexConfigId());
			if (!userId.equals("")) {
				req.setUserId(userId);
			}
			// The "Recomm" type string distinguishes this request from the "BannerRecomm" requests
			// built further down.
			task.setType("Recomm");
			task.execute(req);
		}
	}

	/* 加载更多数据 */
	private void loadMoreRecomm() {
		// Same request as loadRecomm, except that pageNumber is incremented before the request is
		// built and the result goes to MoreRecommCallback.
		if (isAdded() && !isLoading) {
			showBottomLoading();
			isLoading = true;

			ShopItemTask task = new ShopItemTask(getActivity(),
					new MoreRecommCallback(this));
			String communityId = location.getCommunityId();
			String cityId = location.getCityId();
			String userId = "";
			if (AppUtils.hasUserToken(getActivity())) {
				userId = AppUtils.getUserId(getActivity());
			}
			this.pageNumber++;
			com.ys.android.hixiaoqu.shop.ItemDetail req = new com.ys.android.hixiaoqu.shop.ItemDetail(
					pageSize.toString(), pageNumber.toString());
			req.setCategory(cityId);
			req.setItemSummary(communityId);
			req.setMaterial(location.getLatLng());
			req.setTabId(getIndexConfigId());
			if (!userId.equals("")) {
				req.setUserId(userId);
			}
			task.setType("Recomm");
			task.execute(req);
		}
		
	}

	final void hideBottomLoading() {
		// INVISIBLE rather than GONE keeps the footer's space in the layout, so the scrolled
		// content does not jump when loading ends.
		bottomLoadingLayout.setVisibility(View.INVISIBLE);
	}

	private void showBottomLoading() {
		bottomLoadingLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onResume() {
		Log.d("hixiaoqu",
				"NewHomeCategoryFragement onResume");
		scheduleRefresh();
		super.onResume();
	}

	/**
	 * 当运行框架检测到app内存较低时，就会调用这个回调函数
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Log.d("hixiaoqu",
				"NewHomeCategoryFragement onLowMemory");
	}

	/**
	 * Queues one REFRESH_WHAT message for delivery after REFRESH_DELAY ms; it runs on each resume.
	 */
	final void scheduleRefresh() {
		Message msg = handler.obtainMessage(REFRESH_WHAT);
		handler.sendMessageDelayed(msg, REFRESH_DELAY);
	}

	private void cancelRefresh() {
		// Removes every pending REFRESH_WHAT message, so nothing reaches the handler while the
		// fragment is paused.
		handler.removeMessages(REFRESH_WHAT);
	}

	@Override
	public void onDestroyView() {
		Log.d("hixiaoqu",
				"NewHomeCategoryFragement onDestroyView");
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		Log.d("hixiaoqu",
				"NewHomeCategoryFragement onPause");
		cancelRefresh();
		super.onPause();
	}

	@Override
	public void onStart() {
		Log.d("hixiaoqu",
				"NewHomeCategoryFragement onstart");
		super.onStart();
	}

	@Override
	public void onStop() {
		Log.d("hixiaoqu",
				"NewHomeCategoryFragement onstop");
		super.onStop();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Lays recommended items out two per row; with reset set, existing rows are cleared first,
	 * otherwise new rows are appended below them.
	 */
	void attachRecomms(boolean reset, List<ShopItem> recommItems) {
		if (!isAdded()) {
			return;
		}
		if (recommContainer.getChildCount() > 0 && reset) {
			Log.d("hixiaoqu",
					"llRecomms removeAllViews:");
			recommContainer.removeAllViews();
		}
		LinearLayout view = null;
		int count = 0;
		TextView productName;
		for (ShopItem item : recommItems) {
			// A new row starts on odd counts; with 3 items, item 1 creates row A, item 2 joins A,
			// and item 3 creates row B.
			if (++count % GRID_COLUMNS == 1) {
				view = (LinearLayout) inflater.inflate(
						R.layout.ll_home_grid_horizontal, null, false);
			}
			RelativeLayout itemLayout = (RelativeLayout) inflater.inflate(
					R.layout.index_tab_recomm, null, false);

			TextView price = (TextView) itemLayout.findViewById(R.id.price);
			float priceVal = item.getPrice();
			String unit = HiXiaoQuApplication.getInstance()
					.getUnitOf(item.getUnitCode());

			// Price text is the currency sign, the amount with two decimals, the yuan label, a
			// slash and the item's unit, e.g. 5 becomes "￥5.00" followed by those labels.
			price.setText("￥" + priceFormat.format(priceVal)
					+ ResourceUtils.getText(getActivity(), R.string.yuan) + "/" + unit);

			productName = (TextView) itemLayout
					.findViewById(R.id.productName);
			productName.setText(item.getItemName());
			TextView favTimes = (TextView) itemLayout
					.findViewById(R.id.tvFavTimes);
			favTimes.setText(item.getFavTimes() + "");
			TextView tvDeliveryRangeText = (TextView) itemLayout
					.findViewById(R.id.tvDeliveryRangeText);
			// An empty range text or a range of "All" both show the nationwide delivery message;
			// otherwise the item's own range text is shown.
			if (StringUtils.isEmpty(item.getDeliveryCityRangeText())) {
				tvDeliveryRangeText.setText(ResourceUtils.getFormattedString(
						getActivity(),
						R.string.delivery_msg,
						ResourceUtils.getText(getActivity(),
								R.string.delivery_nationwide)));
			} else {
				if (item.getDeliveryCityRange().equals("All")) {
					tvDeliveryRangeText.setText(ResourceUtils.getFormattedString(
							getActivity(),
							R.string.delivery_msg,
							ResourceUtils.getText(getActivity(),
									R.string.delivery_nationwide)));
				} else {
					tvDeliveryRangeText
							.setText(ResourceUtils.getFormattedString(
									getActivity(),
									R.string.delivery_msg,
									item.getDeliveryCityRangeText()));

				}
			}

			// Each cell is half the screen width wide, e.g. 540 px on a 1080 px screen, with
			// height following its content.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					NetworkUtil.getScreenWidth(getActivity()) / GRID_COLUMNS,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			itemLayout.setLayoutParams(params);

			itemLayout.setOnClickListener(new RecommItemClickListener(this,
					item));
			ImageView itemPhoto = (ImageView) itemLayout
					.findViewById(R.id.homeProductImage);
			if (!StringUtils
					.isEmpty(item.getItemPhotoUrl())) {
				String photoUrl = StringUtils
						.sizedUrl(item
								.getItemPhotoUrl());

				ImageLoader.getInstance().displayImage(photoUrl, itemPhoto, imageOptions);
			}
			view.addView(itemLayout);
			// A row is attached once it is full, or when the last item has been placed in it, so
			// an odd final item still gets its own row; row B from the 3-item example is attached
			// through the size check.
			if (count % GRID_COLUMNS == 0) {
				recommContainer.addView(view);
			} else if (recommItems.size() == count) {
				recommContainer.addView(view);
			}
		}
		// The label is hidden whenever this method runs, even for an empty list, in which case no
		// rows are added.
		recommLabel.setVisibility(View.GONE);
	}

	/**
	 * Stacks banner-recommended items vertically in one inflated column whose height is set to the
	 * sum of the item heights.
	 */
	final void attachBannerRecomms(boolean reset,
			List<ShopItem> bannerRecommItems) {
		if (!isAdded()) {
			return;
		}

		if (bannerRecommContainer.getChildCount() > 0 && reset) {
			Log.d("hixiaoqu",
					"attachBannerRecommItems removeAllViews:");
			bannerRecommContainer.removeAllViews();

		}
		LinearLayout view = (LinearLayout) inflater.inflate(
				R.layout.ll_home_grid_vertical, null, false);
		int height = 0;
		TextView bannerRecommTitle;
		for (ShopItem item : bannerRecommItems) {
			RelativeLayout itemLayout = (RelativeLayout) inflater.inflate(
					R.layout.index_tab_banner_recomm, null, false);

			LinearLayout llBannerRecommTitle = (LinearLayout) itemLayout
					.findViewById(R.id.llBannerRecommTitle);
			bannerRecommTitle = (TextView) itemLayout
					.findViewById(R.id.tvBannerRecommTitle);
			bannerRecommTitle.setText(item.getItemName());
			// Titles and the favourite zone are always hidden for these items; only the image and
			// its click action remain visible.
			llBannerRecommTitle.setVisibility(View.GONE);
			bannerRecommTitle.setVisibility(View.GONE);
			TextView favTimes = (TextView) itemLayout
					.findViewById(R.id.tvFavTimes);
			Integer times = item.getFavTimes();
			// A null favourite count is shown as "0" rather than calling toString on null.
			favTimes.setText((times == null) ? "0" : times.toString());
			RelativeLayout rlFavZone = (RelativeLayout) itemLayout
					.findViewById(R.id.rlFavZone);
			rlFavZone.setVisibility(View.GONE);

			itemLayout.setOnClickListener(new ShopItemActionListener(this,
					item));
			ImageView bannerRecommImage = (ImageView) itemLayout
					.findViewById(R.id.ivBannerRecomm);
			if (!StringUtils.isEmpty(item.getBannerPhotoUrl())) {
				String photoUrl = StringUtils.sizedUrl(item.getBannerPhotoUrl());
				ImageLoader.getInstance().displayImage(photoUrl, bannerRecommImage,
						imageOptions);
			}
			int recommHeight = (int) (screenWidth * HALF_RATIO); // 产品图片的高度取屏幕宽度的一半
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, recommHeight);
			itemLayout.setLayoutParams(params);

			view.addView(itemLayout);
			// Item heights are summed, so 3 items on a 1080 px screen give a 1620 px column; with
			// no items the column is added with height 0.
			height += recommHeight;
		}

		// 更新尺寸
		if (view != null) {
			LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, height);
			view.setLayoutParams(containerParams);
			bannerRecommContainer.addView(view);
		}
		bannerRecommLabel.setVisibility(View.GONE);
	}

	/****
	 * 跳转到Webview 店铺商品信息显示
	 * 
	 * @param item
	 */
	void openShopItemDetail(ShopItem item) {
		// Opens the web detail screen for the shop item, passing its shop id, item id and name
		// along with two fixed flags that the target activity reads.
		Intent intent = new Intent();
		intent.setClass(getActivity(), WebViewShopItemDetailActivity.class);
		intent.putExtra("shopId", item.getShopId());
		intent.putExtra("shopItemId", item.getItemId());
		intent.putExtra("shopItemName", item.getItemName());
		intent.putExtra("isBaiduData", false);
		intent.putExtra("shopDataSrc", "2");
		startActivity(intent);
	}

	/**
	 * Replaces the whole activity list every time; there is no append mode, unlike the
	 * recommendation lists.
	 */
	void attachActivityItems(List<ActivityItem> activityItems) {
		if (!isAdded()) {
			return;
		}
		if (activityContainer.getChildCount() > 0) {
			Log.d("hixiaoqu",
					"attachActivityItems removeAllViews:");
			activityContainer.removeAllViews();

		}
		LinearLayout view = (LinearLayout) inflater.inflate(
				R.layout.ll_home_grid_vertical, null, false);
		int height = 0;
		int count = 0;
		TextView activityTitle;
		for (ActivityItem item : activityItems) {
			RelativeLayout itemLayout = (RelativeLayout) inflater.inflate(
					R.layout.index_tab_banner_recomm, null, false);

			LinearLayout llActivityTitle = (LinearLayout) itemLayout
					.findViewById(R.id.llBannerRecommTitle);
			activityTitle = (TextView) itemLayout
					.findViewById(R.id.tvBannerRecommTitle);
			activityTitle.setText(item.getActivityName());
			// The title bar is shown only when the activity has a non-empty name.
			if (StringUtils.isEmpty(item.getActivityName())) {
				llActivityTitle.setVisibility(View.GONE);
				activityTitle.setVisibility(View.GONE);
			} else {
				llActivityTitle.setVisibility(View.VISIBLE);
				activityTitle.setVisibility(View.VISIBLE);
			}
			RelativeLayout rlFavZone = (RelativeLayout) itemLayout
					.findViewById(R.id.rlFavZone);
			rlFavZone.setVisibility(View.GONE);

			itemLayout.setOnClickListener(new ActivityItemClickListener(this,
					item));
			ImageView bannerRecommImage = (ImageView) itemLayout
					.findViewById(R.id.ivBannerRecomm);
			if (!StringUtils.isEmpty(item.getImgUrl())) {
				String imgUrl = StringUtils.sizedUrl(item.getImgUrl());
				Log.d("hixiaoqu", "activity img url:"
						+ imgUrl);
				ImageLoader.getInstance().displayImage(imgUrl, bannerRecommImage,
						imageOptions);
			}
			// Activity images use the banner height ratio, so each is 308 px tall on a 1080 px
			// screen.
			int activityHeight = (int) (screenWidth * BANNER_HEIGHT_RATIO); // 活动图片的高度按横幅的比例取屏幕宽度
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, activityHeight);
			itemLayout.setLayoutParams(params);

			// Inserting at a running index keeps the items in list order inside the column.
			view.addView(itemLayout, count++);
			height += activityHeight;

		}

		// 更新尺寸
		if (view != null) {
			LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, height);
			view.setLayoutParams(containerParams);
			activityContainer.addView(view);
			// The container's own height is also set to the summed height, so its layout matches
			// the column added to it.
			activityContainer.getLayoutParams().height = height;

		}

	}

	@Override
	public void onAttach(Activity activity) {
		Log.d("hixiaoqu",
				"NewHomeCategoryFragement onAttach");
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	public void bindListeners() {
		// Gallery selection and click events go to listener objects constructed with this
		// fragment.
		bannerGallery
				.setOnItemSelectedListener(new BannerGallerySelectListener(this));
		bannerGallery
				.setOnItemClickListener(new BannerGalleryItemClickListener(this));

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == AppConstants.STATUS_SUCCESS.intValue()) {
		}
	}

	/**
	 * Loads page initPage of banner-recommended items for the city and tab; unlike the load-more
	 * methods, it runs even while isLoading is already true.
	 */
	private void loadInitBannerRecomm() {
		if (isAdded()) {
			showBottomLoading();
			isLoading = true;

			ShopItemTask task = new ShopItemTask(getActivity(),
					new InitBannerRecommCallback(this));
			String cityId = location.getCityId();

			com.ys.android.hixiaoqu.shop.ItemDetail req = new com.ys.android.hixiaoqu.shop.ItemDetail(
					pageSize.toString(), initPage.toString());
			req.setCategory(cityId);
			req.setTabId(getIndexConfigId());
			task.setType("BannerRecomm");
			task.execute(req);
		} else {
			Log.d("hixiaoqu",
					"NewHomeCategoryFragement findInitBannerRecomm not isAdded");
		}
	}

	final void loadMoreBannerRecomm() {
		if (isAdded() && !isLoading) {

			showBottomLoading();
			isLoading = true;
			ShopItemTask task = new ShopItemTask(getActivity(),
					new MoreBannerRecommCallback(this));
			// The page is incremented before the request is built, so successive calls ask for
			// pages 2, 3 and so on.
			this.page++;
			String cityId = location.getCityId();
			com.ys.android.hixiaoqu.shop.ItemDetail req = new com.ys.android.hixiaoqu.shop.ItemDetail(
					pageSize.toString(), page.toString());
			req.setCategory(cityId);
			req.setTabId(getIndexConfigId());

			task.setType("BannerRecomm");
			task.execute(req);
		} else {
			Log.d("hixiaoqu",
					"NewHomeCategoryFragement findInitBannerRecomm not isAdded");
		}
	}

	/**
	 * Requests the activity list; AddressInfo carries the city id in its city field and the tab
	 * config id in its street field.
	 */
	private void loadCategories() {
		if (isAdded()) {
			ActivityListTask task = new ActivityListTask(getActivity(),
					new ActivityItemsCallback(this));
			String cityId = location.getCityId();
			com.ys.android.hixiaoqu.shop.AddressInfo info = new com.ys.android.hixiaoqu.shop.AddressInfo();
			info.setCity(cityId);
			info.setStreet(getIndexConfigId());
			task.execute(info);
		} else {
			Log.d("hixiaoqu",
					"NewHomeCategoryFragement findInitBannerRecomm not isAdded");
		}
	}

	/**
	 * Shared by every request so that results stay scoped to this tab, falling back to "1" when no
	 * config has been set.
	 */
	private String getIndexConfigId() {
		return (indexConfig != null) ? indexConfig.getId() : DEFAULT_TAB_ID;
	}

	/**
	 * Falls back to the fixed empty-title constant when no IndexConfig has been set.
	 */
	final String getTabTitle() {
		return (indexConfig != null) ? indexConfig.getTabTitle() : EMPTY_TAB_TITLE;
	}
}
