/*
 * Builds and runs the home tab, which shows rotating top banners, a strip of recommended items,
 * vertical promo banners and a grid of new items. The root view is inflated once and cached, and
 * on that first build the views are wired up, the index data is loaded with LoadIndexDataTask, and
 * the scroll listeners are attached. refreshUi reads indexData to build every section, so
 * indexData must be set before it runs. Clicks, scrolls and handler messages reach the fragment
 * through small helper objects built with this, which call its package-private methods. Direct
 * purchase passes the chosen item to the submit screen through the HiXiaoQuApplication singleton
 * rather than through the intent.
 */
package com.ys.android.hixiaoqu.fragement.home.tab;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.CommonWebviewActivity;
import com.ys.android.hixiaoqu.activity.shop.ShopItemDetailActivity;
import com.ys.android.hixiaoqu.activity.shop.SubmitShoppingCartActivity;
import com.ys.android.hixiaoqu.activity.shop.WebViewShopInfoActivity;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.modal.Banner;
import com.ys.android.hixiaoqu.modal.IndexData;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.modal.ShoppingCartItem;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.task.impl.LoadIndexDataTask;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.StringUtils;
import com.ys.android.hixiaoqu.view.AutoAlignChildBorderHsv;
import com.ys.android.hixiaoqu.view.IndexTabScrollView;

import java.util.ArrayList;
import java.util.List;

/** 首页 */
public class TabHomeFragement extends BaseFragement {

	/**
	 * Divisor for the recommended-item width; initScreenSize splits the screen width, less 30, by
	 * this value so three items span the strip.
	 */
	public static final float HOR_ITEM_COLUMNS = 3.0f;

	/** 宽和高的比例 */
	public static final float BIG_BANNER_RATIO = 0.625f;

	/** 首页数据 */
	IndexData indexData = null;

	/** View缓存 */
	private View rootView = null;

	/** 动态创建View用 */
	private LayoutInflater inflater = null;

	/** 图片选项 */
	private DisplayImageOptions imageOptions;

	/** 滚动条 */
	private IndexTabScrollView scrollContainer;

	/** 垂直的Banner容器 */
	private LinearLayout verticalBannerLayout;

	/** 水平的Banner容器 */
	private LinearLayout bigBannerLayout;

	/** 水平item容器 */
	private LinearLayout recommItemsLayout;

	/** 水平活动Banner */
	private RelativeLayout topContainer;

	/**
	 * Looked up in initViews and kept, but no method here reads it afterwards.
	 */
	private RelativeLayout bannerLayout;

	/** 新品栏 */
	GridLayout newItemsGrid;

	/** 水平广告banner的hsv */
	AutoAlignChildBorderHsv topBannerScroll;

	/** 推荐商品的hsv */
	AutoAlignChildBorderHsv recommScroll;

	/** 线 */
	private View lineLeft;
	/**
	 * Both lines get the same width, one third of the screen, in initViews.
	 */
	private View lineRight;

	/**
	 * Filled once in onCreate by initScreenSize; every size below is derived from it.
	 */
	private int screenWidth = 0;

	int screenHeight = 0;

	/** 大的Banner宽度 */
	private int bigBannerWidth = 0;

	/** 大的Banner高度 */
	private int bigBannerHeight = 0;

	/** 商品item宽度 */
	private int horItemWidth = 0;

	/** 新品item宽度 */
	private int newItemWidth = 0;

	/**
	 * One third of screenWidth, so 1080 gives 360 for each of the two divider lines.
	 */
	private int lineWidth = 0;

	/** 垂直Banner高度 */
	private int verticalBannerHeight = 0;

	/** 推荐商品标题 */
	private TextView recommTitle;

	/**
	 * Set true by loadNewItemImages and false by recycleNewItemImages, so it shows whether the
	 * grid currently holds loaded images.
	 */
	boolean isLoadingNewItems = false;

	/**
	 * While this is false, onCreateView inflates and rebuilds the whole view even if rootView is
	 * cached.
	 */
	boolean isViewCreated = false;

	/**
	 * Only defers to the base class; nothing is set up here.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inflater is kept because the cell-building methods run long after onCreateView's own
		// inflater parameter is out of scope.
		this.inflater = (LayoutInflater) this.getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// One option set is shared by every image load on this screen, so the same placeholder
		// shows while loading, for an empty URI and on failure, and RGB_565 decoding keeps bitmaps
		// smaller than the default.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_dvshop)
				.showImageForEmptyUri(R.drawable.ic_dvshop).showImageOnFail(R.drawable.ic_dvshop)
				.cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();

		// Sizes are computed here, before onCreateView, because initViews already needs lineWidth.
		initScreenSize();
	}

	/**
	 * Derives all cell sizes from the screen width and uses them as the pixel widths and heights
	 * of layout params. With a width of 1080 the big banner is 1080 by 675, a recommended item is
	 * 350 wide, a new item is 525 wide, and a vertical banner is 371 high.
	 */
	private void initScreenSize() {
		screenWidth = NetworkUtil.getScreenWidth(getActivity());

		screenHeight = NetworkUtil.getScreenHeight(getActivity());

		bigBannerWidth = screenWidth * 1;

		// Height follows width by BIG_BANNER_RATIO: 1080 × 0.625 = 675.
		bigBannerHeight = (int) (screenWidth * BIG_BANNER_RATIO);

		// The integer difference is divided by a float and then truncated: (1080 − 30) / 3.0 =
		// 350.
		horItemWidth = (int) ((screenWidth - 30) / HOR_ITEM_COLUMNS);

		// Two columns share the grid: (1080 − 30) / 2 = 525, using integer division.
		newItemWidth = (screenWidth - 30) / 2;

		// Truncated float division: 1080 / 2.90625 ≈ 371.6, which becomes 371.
		verticalBannerHeight = (int) (screenWidth / 2.90625f);

		lineWidth = screenWidth / 3;

	}

	/**
	 * Returns the cached root view when possible, so content built on an earlier pass survives
	 * recreating the view. An entry event with type 3000 is logged on every call, even when
	 * nothing is rebuilt.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		logUserAction("", "进入", 3000);

		Log.i("hixiaoqu", "onCreateView");
		// Inflating, binding and loading happen only on the first build, or while isViewCreated is
		// false, so a cached view does not fetch the data again.
		if (rootView == null || !isViewCreated) {
			rootView = inflater.inflate(R.layout.tab_home_fragement, container,
					false);

			// initViews must come first, because loadData's results and bindScrollListeners both
			// use the views it looks up.
			initViews();

			loadData();

			bindScrollListeners();
		}

		// 缓存的rootView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，要不然会发生这个rootView已经有parent的错误
		ViewGroup parent = (ViewGroup) rootView.getParent();
		// A cached view may still belong to the container it was returned to before, and adding it
		// to a second parent throws.
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	/**
	 * Links scroll events of the outer container and of both horizontal strips to listener objects
	 * that call back into this fragment.
	 */
	private void bindScrollListeners() {
		scrollContainer
				.setTabScrollListener(new TopScrollListener(this));

		topBannerScroll
				.setScrollListener(new TopHsvListener(this));

		recommScroll
				.setScrollListener(new RecommHsvListener(this));
	}

	/**
	 * Created as fields, so they bind to the looper of the thread that builds the fragment. Each
	 * callback holds the fragment and receives the messages that initViews lets the two scroll
	 * views send.
	 */
	Handler recommHandler = new Handler(new RecommHandlerCallback(this));

	Handler topHandler = new Handler(new TopHandlerCallback(this));

	/** 初始化控件数据 */
	private void initViews() {
		topContainer = (RelativeLayout) rootView
				.findViewById(R.id.rlTopContainer);

		topBannerScroll = (AutoAlignChildBorderHsv) rootView
				.findViewById(R.id.topHsv);
		recommScroll = (AutoAlignChildBorderHsv) rootView.findViewById(
				R.id.incRecommItems).findViewById(R.id.aacbHsv);

		// Handlers are given to the scroll views before any listener is bound, so events from the
		// first scroll can already be delivered.
		topBannerScroll.setHandler(topHandler);
		recommScroll.setHandler(recommHandler);

		scrollContainer = (IndexTabScrollView) rootView
				.findViewById(R.id.svContainer);

		verticalBannerLayout = (LinearLayout) rootView
				.findViewById(R.id.llVerticalBanners);

		bigBannerLayout = (LinearLayout) rootView
				.findViewById(R.id.llBigBanner);

		recommItemsLayout = (LinearLayout) rootView
				.findViewById(R.id.incRecommItems)
				.findViewById(R.id.llRecommItems);

		recommTitle = (TextView) rootView.findViewById(R.id.incRecommItems)
				.findViewById(R.id.tvHorTitle);

		newItemsGrid = (GridLayout) rootView.findViewById(R.id.glItems);

		bannerLayout = (RelativeLayout) rootView.findViewById(R.id.rlBanner);

		lineLeft = rootView.findViewById(R.id.lineLeft);
		lineRight = rootView.findViewById(R.id.lineRight);

		// These views come from XML, so their existing layout params are resized in place instead
		// of being replaced.
		lineLeft.getLayoutParams().width = lineWidth;
		lineRight.getLayoutParams().width = lineWidth;

		ImageView topLeftArrow = (ImageView) topContainer
				.findViewById(R.id.arrowLeft);

		ImageView topRightArrow = (ImageView) topContainer
				.findViewById(R.id.arrowRight);

		// Each strip is given its own pair of arrow views. The recommended strip takes its arrows
		// from the included layout, so the top and recommended strips can reuse the same arrow
		// ids.
		topBannerScroll.setLeftArrow(topLeftArrow);

		topBannerScroll.setRightArrow(topRightArrow);

		ImageView recommLeftArrow = (ImageView) rootView.findViewById(
				R.id.incRecommItems).findViewById(R.id.arrowLeft);

		ImageView recommRightArrow = (ImageView) rootView.findViewById(
				R.id.incRecommItems).findViewById(R.id.arrowRight);

		recommScroll.setLeftArrow(recommLeftArrow);

		recommScroll.setRightArrow(recommRightArrow);

		// The loading overlay is shown only while the fragment is attached. showContent hides it
		// again.
		if (this.isAdded()) {
			showPageLoading(getActivity(), rootView);
		}
	}


	/**
	 * Starts the asynchronous index load when the network is reachable, otherwise shows a
	 * network-closed message. When the fragment is not attached, neither happens and the loading
	 * overlay stays as it is.
	 */
	private void loadData() {
		if (this.isAdded() && NetworkUtil.isNetworkAvailable(getActivity())) {
			new LoadIndexDataTask(getActivity(), new LoadDataCallback(this))
					.execute(new ShopDetailRequest());
		} else if (this.isAdded()) {
			DialogUtil.showMessage(getActivity(),
					ResourceUtils.getText(getActivity(), R.string.net_closed));
		}
	}


	/** 首次填充数据 */
	final void refreshUi() {
		// The top section runs first because it sets the strip factors and hides sections whose
		// lists are null. The later bind methods add views and check for null on their own.
		bindTopData();

		bindBigBanners();

		bindVerticalBanners();

		// Recommended items load their images right away (isShowImage true), get no rank badges,
		// and log their clicks with type 3002.
		fillHorItems(recommItemsLayout, indexData.getRecommItems(), true,
				false, 3002);

		bindNewItems();

		// Runs last so it overrides the first and third cells of the recommended strip after
		// fillHorItems has filled it.
		loadRecommFirstImage();
	}

	/**
	 * Looks up the iv1 and iv3 views in the recommended include, shows a bundled drawable in the
	 * first and hides the third.
	 */
	private void loadRecommFirstImage() {
		ImageView firstImageView = (ImageView) rootView.findViewById(
				R.id.incRecommItems).findViewById(R.id.iv1);

		ImageView thirdImageView = (ImageView) rootView.findViewById(
				R.id.incRecommItems).findViewById(R.id.iv3);

		firstImageView.setVisibility(View.VISIBLE);

		ImageLoader.getInstance().displayImage(
				"drawable://2130837944", firstImageView,
				imageOptions);

		thirdImageView.setVisibility(View.GONE);
	}

	/**
	 * Gives each horizontal strip a right factor equal to its item count and a fixed left factor:
	 * 1 for the banners and 3 for the recommended items. A null list hides that section, but an
	 * empty list leaves it visible.
	 */
	private void bindTopData() {
		if (indexData != null) {

			// The title is set before the null check on the items, so it shows whatever
			// getRecommItemsTitle returns, including null.
			recommTitle.setText(indexData.getRecommItemsTitle());

			if (indexData.getHorizontalBannerItems() != null) {
				topBannerScroll.setRightFactor(indexData
						.getHorizontalBannerItems().size());

				topBannerScroll.setLeftFactor(1);
			} else {
				topContainer.setVisibility(View.GONE);
			}

			if (indexData.getRecommItems() != null) {
				recommScroll.setRightFactor(indexData.getRecommItems()
						.size());

				recommScroll.setLeftFactor(3);
			} else {
				rootView.findViewById(R.id.incRecommItems).setVisibility(
						View.GONE);
			}
		}
	}

	/**
	 * Adds one cell per non-null new item to the grid, or hides the new-items banner when the list
	 * is null. Images are not loaded here; loadNewItemImages fills them later.
	 */
	private void bindNewItems() {
		if (indexData.getNewItems() != null) {
			for (ShopItem item : indexData.getNewItems()) {
				if (item != null) {
					RelativeLayout newItemLayout = (RelativeLayout) inflater
							.inflate(
									R.layout.tab_home_fragement_new_items_cell,
									null, false);

					// A fresh GridLayout params object with only its width set, so the grid places
					// cells by its own row and column flow.
					GridLayout.LayoutParams params = new GridLayout.LayoutParams();
					params.width = newItemWidth;
					newItemLayout.setLayoutParams(params);

					// The image is square, newItemWidth on each side, for example 525 by 525.
					LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
							newItemWidth, newItemWidth);

					ImageView newItemImageView = (ImageView) newItemLayout
							.findViewById(R.id.ivItem);
					newItemImageView.setLayoutParams(imageParams);

					TextView itemNameTextView = (TextView) newItemLayout
							.findViewById(R.id.tvName);

					TextView priceTextView = (TextView) newItemLayout
							.findViewById(R.id.tvPrice);

					TextView sellNum = (TextView) newItemLayout
							.findViewById(R.id.tvSellNum);

					itemNameTextView.setText(item.getItemName());

					// A null price is shown as 0 through the price_label format, after a yuan
					// sign.
					priceTextView
							.setText("￥"
									+ ResourceUtils
									.getFormattedString(getActivity(),
											R.string.price_label,
											item.getPrice() != null ? item.getPrice().floatValue(): 0));

					// getTotalSellNum is dereferenced without a null check, unlike the price.
					sellNum.setText("已售:" + item.getTotalSellNum().toString());

					// Each cell's listener holds its own item, so a click opens the right item
					// even though the cells share one layout.
					newItemLayout.setOnClickListener(new NewItemClickListener(
							this, item));

					newItemsGrid.addView(newItemLayout);
				}
			}
		} else {
			rootView.findViewById(R.id.rlNewBanner)
					.setVisibility(View.GONE);
		}
	}

	/**
	 * Loads each new-item image again, pairing the grid child at index i with
	 * getNewItems().get(i). Used together with recycleNewItemImages to load and free these images
	 * as a pair.
	 */
	final void loadNewItemImages() {
		isLoadingNewItems = true;
		int count = newItemsGrid.getChildCount();

		for (int i = 0; i < count; i++) {
			RelativeLayout newItemLayout = (RelativeLayout) newItemsGrid
					.getChildAt(i);

			ImageView newItemImage = (ImageView) newItemLayout
					.findViewById(R.id.ivItem);

			ImageLoader.getInstance()
					.displayImage(StringUtils.sizedUrl(indexData
							.getNewItems().get(i)
							.getItemPhotoUrl()), newItemImage, imageOptions);
		}
	}

	/**
	 * Frees the bitmaps behind the new-item images and clears the flag, so loadNewItemImages can
	 * fill them again later.
	 */
	final void recycleNewItemImages() {
		isLoadingNewItems = false;
		int count = newItemsGrid.getChildCount();

		for (int i = 0; i < count; i++) {
			RelativeLayout newItemLayout = (RelativeLayout) newItemsGrid
					.getChildAt(i);

			ImageView newItemImage = (ImageView) newItemLayout
					.findViewById(R.id.ivItem);

			final Drawable drawable = newItemImage.getDrawable();
			if (drawable instanceof BitmapDrawable) {
				final Bitmap bitmap = ((BitmapDrawable) drawable)
						.getBitmap();
				if (bitmap != null && !bitmap.isRecycled()) {
					// A bitmap that has already been recycled is skipped, because recycling it a
					// second time is not allowed.
					bitmap.recycle();
				}
			}
			// Clearing the drawable stops the view from drawing a bitmap that has just been
			// recycled.
			newItemImage.setImageDrawable(null);
		}
	}

	/** 填充水平item */
	private void fillHorItems(LinearLayout layout, List<ShopItem> items,
			boolean isShowImage, boolean isNeedRank, int type) {
		// Inflates one fixed-width cell per non-null item and appends it to the given layout. A
		// null list adds nothing and hides nothing.
		if (items != null) {
			// Counts only the non-null items that are added, so rank badges go to the first three
			// cells that are actually shown.
			int rankIndex = 0;
			for (ShopItem item : items) {
				if (item != null) {
					RelativeLayout horItemLayout = (RelativeLayout) inflater
							.inflate(R.layout.tab_home_fragement_hor_items_cell,
									null, false);

					horItemLayout.setLayoutParams(new RelativeLayout.LayoutParams(
							horItemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));

					ImageView itemImageView = (ImageView) horItemLayout
							.findViewById(R.id.ivItem);

					// The image is 30 shorter than it is wide: 350 by 320 for a 350-wide cell,
					// cropped to fill.
					RelativeLayout.LayoutParams itemImageParams = new RelativeLayout.LayoutParams(
							horItemWidth, horItemWidth - 30);

					itemImageView
							.setScaleType(ImageView.ScaleType.CENTER_CROP);

					itemImageView.setLayoutParams(itemImageParams);

					if (isShowImage) {
						ImageLoader.getInstance().displayImage(
								StringUtils.sizedUrl(item.getItemPhotoUrl()),
								itemImageView, imageOptions);
					}

					TextView itemNameTextView = (TextView) horItemLayout
							.findViewById(R.id.tvName);

					TextView priceTextView = (TextView) horItemLayout
							.findViewById(R.id.tvPrice);

					itemNameTextView.setText(item.getItemName());

					priceTextView
							.setText("￥"
									+ ResourceUtils
									.getFormattedString(getActivity(), R.string.price_label,
											item.getPrice() != null ? item
											.getPrice().floatValue()
											: 0));

					// With ranking on, the cells at index 0, 1 and 2 each get their own drawable
					// badge and the badge view is made visible. Later cells keep the layout's
					// default.
					if (isNeedRank) {
						if (rankIndex < 3) {
							ImageView rankImageView = (ImageView) horItemLayout
									.findViewById(R.id.ivRank);
							if (rankIndex == 0) {
								ImageLoader
										.getInstance()
										.displayImage("drawable://2130838175",
												rankImageView, imageOptions);

							} else if (rankIndex == 1) {
								ImageLoader
										.getInstance()
										.displayImage("drawable://2130838176",
												rankImageView, imageOptions);

							} else if (rankIndex == 2) {
								ImageLoader
										.getInstance()
										.displayImage("drawable://2130838177",
												rankImageView, imageOptions);

							}

							rankImageView.setVisibility(View.VISIBLE);
						}
					}

					// type is kept by the listener so each click is logged under the section it
					// came from.
					horItemLayout
							.setOnClickListener(new HorItemClickListener(this,
									item, type));

					rankIndex++;

					layout.addView(horItemLayout);
				}
			}
		}
	}

	/**
	 * Adds one full-width cell per non-null banner. Item banners use the shop-item layout with a
	 * name, a price and a buy button, and every other content type uses the plain image layout.
	 */
	private void bindBigBanners() {
		if (indexData.getHorizontalBannerItems() != null) {

			for (Banner item : indexData.getHorizontalBannerItems()) {
				if (item != null) {
					if (isItemBanner(item)) {
						RelativeLayout horBannerLayout = (RelativeLayout) inflater
								.inflate(
										R.layout.tab_home_big_banner_shop_item,
										null, false);

						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								bigBannerWidth, bigBannerHeight);

						// Banners sit edge to edge, each as wide as the screen, so each one fills
						// the strip's width.
						params.leftMargin = 0;
						horBannerLayout.setLayoutParams(params);

						ImageView bigImage = (ImageView) horBannerLayout
								.findViewById(R.id.ivBig);

						RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
								bigBannerWidth, bigBannerHeight);

						bigImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

						bigImage.setLayoutParams(imageParams);

						ImageLoader.getInstance().displayImage(
								StringUtils.sizedUrl(item.getPhotoUrl()),
								bigImage, imageOptions);

						TextView shopNameTextView = (TextView) horBannerLayout
								.findViewById(R.id.tvItemName);

						TextView priceTextView = (TextView) horBannerLayout
								.findViewById(R.id.tvItemPrice);

						horBannerLayout
								.setOnClickListener(new BannerClickListener(
										this, item));

						// The name, the price and the buy-direct action are filled only when the
						// banner carries a shop item. Otherwise the cell keeps its layout defaults
						// and only the whole-cell click works.
						if (item.getShopItem() != null) {
							shopNameTextView.setText(item.getShopItemName());
							priceTextView
									.setText("￥"
											+ ResourceUtils
											.getFormattedString(getActivity(),
													R.string.price_label,
													item.getShopItem().getPrice() != null ? item
													.getShopItem()
													.getPrice()
													.floatValue()
													: 0));

							priceTextView.setVisibility(View.VISIBLE);

							// A separate listener on the inner buy area, so tapping it can start a
							// purchase instead of the banner's own click.
							horBannerLayout.findViewById(R.id.rlBuyDirect)
									.setOnClickListener(
											new BuyDirectListener(this, item));

						}

						bigBannerLayout.addView(horBannerLayout);
					} else {
						// Banners of any type other than Item get only an image and a click
						// listener, and no price or buy button.
						RelativeLayout horBannerLayout = (RelativeLayout) inflater
								.inflate(
										R.layout.tab_home_big_banner_common_item,
										null, false);

						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								bigBannerWidth, bigBannerHeight);

						params.leftMargin = 0;
						horBannerLayout.setLayoutParams(params);

						ImageView bigImage = (ImageView) horBannerLayout
								.findViewById(R.id.ivBig);

						RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
								bigBannerWidth, bigBannerHeight);

						bigImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

						bigImage.setLayoutParams(imageParams);

						ImageLoader.getInstance().displayImage(
								StringUtils.sizedUrl(item.getPhotoUrl()),
								bigImage, imageOptions);

						horBannerLayout
								.setOnClickListener(new BigBannerClickListener(
										this, item));

						bigBannerLayout.addView(horBannerLayout);
					}
				}

			}
		}
	}

	/**
	 * Stacks one rounded banner per entry, each screenWidth − 30 wide and verticalBannerHeight
	 * high. Unlike the other binders it does not skip null entries.
	 */
	private void bindVerticalBanners() {
		if (indexData.getVerticalBannerItems() != null) {
			for (Banner item : indexData.getVerticalBannerItems()) {
				RelativeLayout roundLayout = (RelativeLayout) inflater.inflate(
						R.layout.tab_home_big_banner_common_round_item, null,
						false);

				LinearLayout.LayoutParams roundLayoutParams = new LinearLayout.LayoutParams(
						screenWidth - 30, verticalBannerHeight);

				// A top margin of 15 separates each banner from the one above it.
				roundLayoutParams.topMargin = 15;

				roundLayout.setLayoutParams(roundLayoutParams);

				ImageView roundImageView = (ImageView) roundLayout
						.findViewById(R.id.ivBig);

				RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
						screenWidth - 30, verticalBannerHeight);

				roundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

				roundImageView.setLayoutParams(imageParams);

				ImageLoader.getInstance().displayImage(
						StringUtils.sizedUrl(item.getPhotoUrl()),
						roundImageView, imageOptions);

				roundLayout
						.setOnClickListener(new VerticalBannerClickListener(
								this, item));
				verticalBannerLayout.addView(roundLayout);
			}
		}
	}

	/**
	 * Logs the click, then opens the item detail screen with the shop and item ids. It does
	 * nothing for a null item or when the fragment is detached, which also keeps getActivity from
	 * being used while it is null.
	 */
	final void openItemDetail(ShopItem item, int type) {
		if (item != null) {
			if (isAdded()) {
				logUserAction(item.getItemId(), item.getItemName(), type);
				Intent intent = new Intent();
				intent.setClass(getActivity(), ShopItemDetailActivity.class);
				intent.putExtra("shopId", item.getShopId());
				intent.putExtra("shopItemId", item.getItemId());
				startActivity(intent);
			}
		}
	}

	/**
	 * Zooms the tapped view to ten times its size on both axes over 500 ms at a steady rate. The
	 * detail screen is opened by AnimationEndListener when the zoom ends.
	 */
	final void animateToDetail(ShopItem item, int type, View view) {
		if (item != null) {
			if (isAdded()) {
				logUserAction(item.getItemId(), item.getItemName(), type);
				ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view,
						"scaleX", 1.0f, 10.0f);
				ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view,
						"scaleY", 1.0f, 10.0f);

				AnimatorSet zoomAnimator = new AnimatorSet();
				zoomAnimator.setDuration(500);
				zoomAnimator.setInterpolator(new LinearInterpolator());
				zoomAnimator.playTogether(scaleXAnimator, scaleYAnimator);
				zoomAnimator.start();

				// The listener is added just after start(), but the set still runs for 500 ms, so
				// it is in place before the end callback.
				zoomAnimator.addListener(new AnimationEndListener(this, item, view));
			}
		}
	}

	/**
	 * Logs the click with the content type as the id, then sends the user by content type: Html,
	 * AppStore and Activity open the common web view, Shop opens the shop web view, Item opens
	 * item detail, and Apk hands the URL to the system with ACTION_VIEW. None and any type not
	 * listed only log.
	 */
	public void onBannerClick(Banner banner, int type) {

		if (banner != null) {

			logUserAction(banner.getContentType(), banner.getTitle(), type);

			// Checks run in order and the first match wins, so each banner takes exactly one
			// route.
			if (isHtmlBanner(banner)) {
				String url = banner.getContentUrl();
				Intent intent = new Intent();
				intent.putExtra("mvTitle", banner.getTitle());
				intent.putExtra("mvUrl", url);
				intent.putExtra("isHideActionBar", false);
				intent.setClass(getActivity(), CommonWebviewActivity.class);
				getActivity().startActivity(intent);

			} else if (isShopBanner(banner)) {
				// Shop banners pass both the shop id and the item id to the shop info screen.
				Intent intent = new Intent();

				intent.setClass(getActivity(), WebViewShopInfoActivity.class);

				intent.putExtra("shopId", banner.getShopId());
				intent.putExtra("shopItemId", banner.getShopItemId());
				startActivity(intent);

			} else if (isItemBanner(banner)) {
				Intent intent = new Intent();
				intent.putExtra("shopItemName", banner.getShopItemName());
				intent.putExtra("shopItemId", banner.getShopItemId());
				intent.putExtra("shopId", banner.getShopId());

				intent.setClass(getActivity(), ShopItemDetailActivity.class);
				startActivity(intent);
			} else if (isApkBanner(banner)) {
				Log.d("hixiaoqu", "startActivityActivity apk,url:"
						+ banner.getContentUrl());
				// The raw content URL goes to whatever app handles ACTION_VIEW for it, without
				// opening the in-app web view.
				Uri uri = Uri.parse(banner.getContentUrl());
				startActivity(new Intent(Intent.ACTION_VIEW, uri));

			} else if (isAppStoreBanner(banner)) {
				Intent intent = new Intent();
				intent.putExtra("mvTitle", banner.getTitle());
				intent.putExtra("mvUrl", banner.getContentUrl());
				intent.putExtra("isHideActionBar", false);
				intent.setClass(getActivity(), CommonWebviewActivity.class);
				getActivity().startActivity(intent);
			} else if (banner.getContentType().equals("Activity")) {
				Intent intent = new Intent();
				intent.putExtra("mvUrl", banner.getContentUrl());
				intent.putExtra("mvTitle", banner.getTitle());
				intent.putExtra("isHideActionBar", false);
				intent.setClass(getActivity(), CommonWebviewActivity.class);
				startActivity(intent);
			} else if (banner.getContentType().equals("None")) {
				// 不做任何反应
				;
			}

		}

	}

	/**
	 * This check and the four below it compare the content type exactly, so case or spelling must
	 * match the server values.
	 */
	private boolean isAppStoreBanner(Banner item) {
		return item.getContentType().equals("AppStore");
	}

	private boolean isApkBanner(Banner item) {
		return item.getContentType().equals("Apk");
	}

	private boolean isItemBanner(Banner item) {
		return item.getContentType().equals("Item");
	}

	private boolean isShopBanner(Banner item) {
		return item.getContentType().equals("Shop");
	}

	private boolean isHtmlBanner(Banner item) {
		return item.getContentType().equals("Html");
	}

	/**
	 * Hides the loading overlay, only while attached, and then shows the scroll container.
	 */
	final void showContent() {
		if (this.isAdded()) {
			hidePageLoading(getActivity());
		}

		scrollContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * Records an operation in UserLogManager with the given id and type, a fixed code of 4, and a
	 * UserLogAct holding the same id and the name. Nothing is logged while the fragment is
	 * detached.
	 */
	private void logUserAction(String id, String name, int type) {
		if (this.isAdded()) {
			UserLogAct userLogAct = new UserLogAct();
			userLogAct.setTid(id);
			userLogAct.setTn(name);

			UserLogManager.getInstance(getActivity()).addOperateLog(id,
					type, 4, userLogAct);
		}
	}

	/**
	 * Nothing happens while buttonDisabled is set. A null item or one with leftNum of 0 or less only
	 * shows a toast.
	 */
	final void buyDirectly(ShopItem item) {
		// The dialog texts are fetched before the guard, so they are ready if the item turns out
		// not to be deliverable.
		String message = ResourceUtils.getText(getActivity(),
				R.string.confirm_delivery_message);
		String title = ResourceUtils.getText(getActivity(),
				R.string.confirm_delivery_title);

		// This purchase attempt is logged with type 3001 before any check, so it is recorded even
		// when nothing else happens.
		logUserAction("", "直接购买", 3001);

		if (!buttonDisabled) {

			if (item != null && item.getLeftNum() > 0) {

				// A deliverable item goes straight to checkout, and otherwise the user confirms in
				// a dialog. ConfirmDeliveryListener holds the item for that confirmation.
				if (this.isDeliverable(item)) {
					buyWithCart(item);
				} else {

					DialogUtil.showEffectDialog(getActivity(), title, message, false,
							new ConfirmDeliveryListener(this, item), null);
				}

			} else {
				// The two toasts tell the cases apart: a null item gets the not-ready message, and
				// an item with no stock left gets the quantity message.
				if (item == null) {
					this.showToast(ResourceUtils.getText(getActivity(),
							R.string.shop_not_init_finish));
				} else {
					this.showToast(ResourceUtils.getText(getActivity(),
							R.string.set_shopping_num));
				}

			}
		}
	}

	/**
	 * Any non-null item whose range is All is deliverable. Otherwise the range must equal the
	 * stored user city id, and a null item is never deliverable.
	 */
	private boolean isDeliverable(ShopItem item) {
		boolean deliverable = false;
		if (item != null) {
			String range = item.getDeliveryCityRange();
			// The literal goes first, so a null range does not throw here and falls through to the
			// city comparison.
			if ("All".equals(range)) {
				deliverable = true;
			} else if (AppPreferences.getUserLocation(getActivity())
					.getCityId().equals(range)) {
				deliverable = true;
			}
		}
		return deliverable;
	}

	/**
	 * Turns the item into a single cart entry with quantity 1 and checked set to True, stores it
	 * on the application instance, and opens checkout in direct-buy mode.
	 */
	final void buyWithCart(ShopItem item) {
		ShoppingCartItem cartItem = new ShoppingCartItem();
		cartItem.setItemId(item.getItemId());
		cartItem.setItemName(item.getItemName());
		cartItem.setItemPhotoUrl(item.getItemPhotoUrl());
		cartItem.setShopId(item.getShopId());
		cartItem.setShopName(item.getShopName());
		cartItem.setNum(1);
		cartItem.setLeftNum(item.getLeftNum());
		cartItem.setPrice(item.getPrice());
		cartItem.setUnitCode(item.getUnitCode());
		// The checked flag is the string True, not a boolean.
		cartItem.setIsChecked("True");

		cartItem.setOldPrice(item.getOldPrice());
		cartItem.setFreeDeliveryPrice(item.getFreeDeliveryPrice());
		cartItem.setDeliveryPrice(item.getDeliveryPrice());
		cartItem.setItemDeliveryPrice(item.getItemDeliveryPrice());
		cartItem.setDeliveryCalRule(item.getDeliveryCalRule());
		cartItem.setItemFreeDeliveryNum(item.getItemFreeDeliveryNum());

		// The entry is stored both as the single cart item and, below, as a one-element list on
		// the application instance, because the intent carries only the buy_type flag.
		HiXiaoQuApplication.getInstance().setCartItem(cartItem);

		List<ShoppingCartItem> cartItemList = new ArrayList<ShoppingCartItem>();

		cartItemList.add(cartItem);

		Intent intent = new Intent();
		intent.putExtra("buy_type", "BUY_TYPE_DIRECT");
		intent.setClass(getActivity(), SubmitShoppingCartActivity.class);

		// Set before startActivity, so the list is already in place when the checkout screen
		// starts.
		HiXiaoQuApplication.getInstance().setCartItems(cartItemList);

		startActivity(intent);
	}

	/**
	 * Logs a leave event with id 0, type 3000 and code 1 while the fragment is still attached,
	 * pairing with the entry event that onCreateView logs.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (this.isAdded()) {
			UserLogManager.getInstance(getActivity()).addOperateLog(
					"0",
					3000,
					1, null);
		}
	}

}
