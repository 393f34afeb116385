/*
 * Binds shop items for a home tab. config's tab type picks between a "recent" layout and a
 * "recomm" layout, and setConfig must be called before the first getView. On recent tabs, row 0
 * can also hold a banner gallery that scrolls itself and shows dot indicators. setupBanner,
 * scrollHandler, updateIndicator and rebuildIndicators share bannerGallery, pointContainer and
 * selectedIndex, which all point at the views of the most recently bound row 0. Taps on items,
 * banners and favorite icons go to the ItemActionListener, if one is set.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.Banner;
import com.ys.android.hixiaoqu.modal.IndexConfig;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.StringUtils;
import com.ys.android.hixiaoqu.view.banner.BannerGallery;

import java.util.List;

public class IndexTabAdapter extends ArrayAdapter<ShopItem> {

	/**
	 * Callbacks for taps: item taps carry the operation "detail", and favorite taps carry the new
	 * state with "fav" or "cancel".
	 */
	public static interface ItemActionListener {
		public void onShopItemClick(ShopItem item, String operation);

		public void onBannerClick(Banner banner);

		public void onFavoriteClick(ShopItem item, boolean isFavorite,
				String operation);
	}

	public static final int DOT_WIDTH = 12;
	public static final int DOT_HEIGHT = 12;

	/**
	 * Heights as fractions of screen width: at 1080 px an item image is (int)(1080 * 0.5555556) =
	 * 600 px and the gallery (int)(1080 * 0.53333336) = 576 px.
	 */
	public static final float BANNER_HEIGHT_RATIO = 0.5555556f;
	public static final float GALLERY_HEIGHT_RATIO = 0.53333336f;

	ItemActionListener listener;
	BannerAdapter bannerAdapter;

	private ViewPager viewPager;

	private IndexConfig config;
	/**
	 * Rows come from this list, not from ArrayAdapter's own storage, so getCount and the bind
	 * methods follow setShopItems.
	 */
	private List<ShopItem> shopItems;
	BannerGallery bannerGallery;
	private LinearLayout pointContainer;
	/**
	 * Index of the banner currently selected. The selection listener writes it, and the scroll
	 * handler advances it.
	 */
	int selectedIndex = 0;

	/**
	 * 10000 ms, so the banner moves on about every ten seconds.
	 */
	public static int AUTO_SCROLL_DELAY = 1 * 10000;
	public static int SCROLL_WHAT = 0;

	private final LayoutInflater inflater;

	private Context context;
	private DisplayImageOptions displayOptions;

	/**
	 * When false, row 0 of a recent tab hides its banner area and no banner timer is started.
	 */
	private boolean bannerEnabled = true;

	/**
	 * Shared by both layouts. Recomm rows fill bannerImage, headerLayout and itemContent; recent
	 * rows fill bannerImage, bannerLayout, itemContent and itemBottom.
	 */
	static final class ViewHolder {
		ImageView bannerImage;

		RelativeLayout bannerLayout;
		RelativeLayout itemBottom;
		RelativeLayout headerLayout;
		RelativeLayout itemContent;
	}

	public IndexTabAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		// Shows the placeholder while loading and caches images both on disk and in memory.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_dvshop).cacheOnDisk(true)
				.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	public void setBannerEnabled(boolean enabled) {
		this.bannerEnabled = enabled;
	}

	public void setActionListener(ItemActionListener listener) {
		this.listener = listener;
	}

	public void setBannerAdapter(BannerAdapter adapter) {
		this.bannerAdapter = adapter;
	}

	public void setViewPager(ViewPager vp) {
		this.viewPager = vp;
	}

	public List<ShopItem> getShopItems() {
		return shopItems;
	}

	public void setShopItems(List<ShopItem> shopItems) {
		this.shopItems = shopItems;
	}

	public void setConfig(IndexConfig config) {
		this.config = config;
	}

	/**
	 * Returns 0 until setShopItems is given a list.
	 */
	@Override
	public int getCount() {
		return shopItems == null ? 0 : shopItems.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Screen width is read on each bind and passed down so both layouts can size images from
		// it.
		int screenWidth = NetworkUtil.getScreenWidth(getContext());

		// Only "recent" and "recomm" are bound. For any other tab type the incoming convertView is
		// returned without being bound.
		if (config.getTabType().equals("recent")) {
			convertView = bindNewestView(position, convertView, screenWidth);
		} else if (config.getTabType().equals("recomm")) {
			convertView = bindRecommView(position, convertView, screenWidth);
		}

		return convertView;

	}

	/**
	 * Bind new menu recommend view.
	 */
	private View bindRecommView(int position, View convertView, int screenWidth) {
		ViewHolder holder;
		// The layout is inflated without a parent. The holder is stored as the view's tag so later
		// binds can skip the findViewById calls.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.home_content_recomm_item,
					null);
			holder = new ViewHolder();
			holder.bannerImage = (ImageView) convertView
					.findViewById(R.id.ivBannerImg);
			holder.headerLayout = (RelativeLayout) convertView
					.findViewById(R.id.rlTypeHeader);
			holder.itemContent = (RelativeLayout) convertView
					.findViewById(R.id.rlItemContent);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// An item with a header object is drawn as a section header, and only the header layout is
		// shown.
		final ShopItem item = shopItems.get(position);

		// If current item is header, display a layout as header.
		if (item.getHeader() != null) {
			holder.itemContent.setVisibility(View.GONE);
			holder.headerLayout.setVisibility(View.VISIBLE);
			ImageView icon = (ImageView) holder.headerLayout
					.findViewById(R.id.ivHeader);
			String url = item.getHeader().getIconUrl();

			// An empty URL is still handed to the loader, as null, so the loader keeps control of
			// this ImageView and replaces any earlier load task on it.
			if (!StringUtils.isEmpty(url)) {
				ImageLoader.getInstance().displayImage(url, icon, displayOptions, null);
			} else {
				ImageLoader.getInstance().displayImage(null, icon, displayOptions, null);
			}

			TextView name = (TextView) holder.headerLayout
					.findViewById(R.id.tvHeaderName);
			name.setText(item.getHeader().getName());
			TextView label = (TextView) holder.headerLayout
					.findViewById(R.id.description);
			label.setText(item.getHeader().getLabel());

		} else {
			holder.itemContent.setVisibility(View.VISIBLE);
			holder.headerLayout.setVisibility(View.GONE);

			final ImageView ivFav = (ImageView) holder.itemContent.findViewById(R.id.ivFav);
			// Recomm rows use the white icon set, unlike recent rows, which call setFavIcon.
			setFavIconWhite(ivFav, isFavorite(item));

			// Image height is set only when there is a photo; the URL goes through
			// StringUtils.sizedUrl before loading.
			if (item != null
					&& !StringUtils.isEmpty(item.getBannerPhotoUrl())) {

				ViewGroup.LayoutParams lp = holder.bannerImage
						.getLayoutParams();
				lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
				lp.height = (int) (screenWidth * BANNER_HEIGHT_RATIO);

				String url = StringUtils.sizedUrl(item.getBannerPhotoUrl());
				ImageLoader.getInstance()
						.displayImage(url, holder.bannerImage,
								displayOptions, loadingListener);
			} else {
				// With no photo the pending load is cancelled and the image cleared, so a recycled
				// row does not show the previous item's picture.
				ImageLoader.getInstance().cancelDisplayTask(holder.bannerImage);
				holder.bannerImage.setImageDrawable(null);
			}

			TextView mainTitle = (TextView) convertView
					.findViewById(R.id.tvMainTitle);
			mainTitle.setText(item.getFirstTitle());
			TextView secondaryTitle = (TextView) convertView
					.findViewById(R.id.tvSecondaryTitle);
			secondaryTitle.setText(item.getSecondaryTitle());

			View titleArea = convertView.findViewById(R.id.titleArea);
			// INVISIBLE rather than GONE keeps the title area's space, so rows keep their height
			// even when both titles are empty.
			if (isTitleEmpty(item)) {
				titleArea.setVisibility(View.INVISIBLE);
			} else {
				titleArea.setVisibility(View.VISIBLE);
			}


			// Listeners are set again on every bind so the item they capture matches this position
			// when the view is recycled.
			holder.itemContent.findViewById(R.id.ivFav).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (listener != null) {
								boolean favorite = isFavorite(item);
								String operation = favorite ? "cancel"
										: "fav";
								// Only the icon is flipped here. The item's isFav flag is left
								// unchanged, and isFavorite reads that flag on each tap, so the
								// listener gets the new state and operation to persist.
								setFavIconWhite(ivFav, !favorite);
								listener.onFavoriteClick(item,
										!favorite, operation);

							}
						}
					});
		}

		// headerLayout
		holder.headerLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onShopItemClick(item, "detail");
				}
			}

		});

		// Taps on the header or on the image both report the row's item with "detail".
		holder.bannerImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onShopItemClick(item, "detail");
				}
			}

		});

		return convertView;
	}

	/**
	 * Bind view for newest menu item.
	 */
	private View bindNewestView(int position, View convertView, int screenWidth) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.home_content_newest_item,
					null);

			holder = new ViewHolder();
			holder.bannerImage = (ImageView) convertView
					.findViewById(R.id.ivBannerImg);
			holder.bannerLayout = (RelativeLayout) convertView
					.findViewById(R.id.rlBanner);
			holder.itemContent = (RelativeLayout) convertView
					.findViewById(R.id.rlItemContent);
			holder.itemBottom = (RelativeLayout) convertView
					.findViewById(R.id.rlItemBottom);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		TextView tvItemName = (TextView) holder.itemBottom
				.findViewById(R.id.tvItemName);
		final ImageView ivFav = (ImageView) holder.itemBottom
				.findViewById(R.id.ivFav);
		// Only row 0 carries the banner, and only while bannerEnabled; other rows hide the banner
		// area.
		if (shouldShowBanner(position)) {
			holder.bannerLayout.setVisibility(View.VISIBLE);
			setupBanner(screenWidth, holder);
		} else {
			holder.bannerLayout.setVisibility(View.GONE);
		}

		// The item is fetched after the banner setup, so row 0 still shows both the banner and its
		// own item.
		final ShopItem item = shopItems.get(position);
		tvItemName.setText(item.getItemName());

		// Recent rows use the plain icon set; note the argument order differs from
		// setFavIconWhite.
		setFavIcon(isFavorite(item), ivFav);

		// Recent rows load the item photo, while recomm rows load the banner photo, into the same
		// bannerImage view.
		if (item != null && !StringUtils.isEmpty(item.getItemPhotoUrl())) {

			ViewGroup.LayoutParams lp = holder.bannerImage.getLayoutParams();
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = (int) (screenWidth * BANNER_HEIGHT_RATIO);

			String url = StringUtils.sizedUrl(item.getItemPhotoUrl());
			ImageLoader.getInstance().displayImage(url, holder.bannerImage, displayOptions,
					loadingListener);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(holder.bannerImage);
			holder.bannerImage.setImageDrawable(null);
		}

		holder.bannerImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onShopItemClick(item, "detail");
				}
			}

		});

		holder.itemBottom.findViewById(R.id.ivFav).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (listener != null) {
							boolean favorite = isFavorite(item);
							String operation = favorite ? "cancel"
									: "fav";
							// As in the recomm row, the icon is flipped from the item's current
							// flag, and saving the change is left to the listener.
							setFavIcon(!favorite, ivFav);
							listener.onFavoriteClick(item,
									!favorite, operation);

						}
					}
				});

		return convertView;
	}

	/**
	 * Set favorite icon when the item is favorite.
	 *
	 * @param isFavorite
	 *            : Whether this item is user favorite item.
	 */
	private void setFavIcon(boolean isFavorite, ImageView ivFav) {
		if (isFavorite) {
			ivFav.setImageDrawable(ResourceUtils
					.getDrawable(context, R.drawable.ic_home_fav_n));
		} else {
			ivFav.setImageDrawable(ResourceUtils.getDrawable(
					context, R.drawable.ic_home_fav));
		}
	}
	private boolean isFavorite(final ShopItem item){
		// The flag text is compared ignoring case, so "true", "True" and "TRUE" count as favorite;
		// any other text does not.
		return item.getIsFav().toLowerCase().equals("True".toLowerCase());
	}
	private boolean isTitleEmpty(final ShopItem item){
		// True only when both titles are empty; a single non-empty title keeps the title area
		// visible.
		return StringUtils.isEmpty(item.getFirstTitle())
				&& StringUtils.isEmpty(item.getSecondaryTitle());
	}

	/**
	 * Check if position = 0 and banner enabled.
	 */
	private boolean shouldShowBanner(int position) {
		return position == 0 && bannerEnabled;
	}

	/**
	 * Runs on every bind of row 0. It points the shared fields at this row's gallery and dot
	 * container, resets the selection to 0, restarts the scroll timer and rebuilds the dots.
	 */
	private void setupBanner(int screenWidth, ViewHolder holder) {

		// A BannerAdapter is created here only when none was supplied through setBannerAdapter.
		if (bannerAdapter == null) {
			bannerAdapter = new BannerAdapter(getHostContext());
		}

		pointContainer = (LinearLayout) holder.bannerLayout
				.findViewById(R.id.llPoint);
		bannerGallery = (BannerGallery) holder.bannerLayout
				.findViewById(R.id.bannerGallery);
		// The gallery is handed the ViewPager set through setViewPager; it is null if that setter
		// was never called.
		bannerGallery.setViewPager(viewPager);
		ViewGroup.LayoutParams lp = bannerGallery.getLayoutParams();
		lp.height = (int) (screenWidth * GALLERY_HEIGHT_RATIO);
		bannerGallery.setAdapter(bannerAdapter);
		bannerGallery.setAnimation(AnimationUtils.loadAnimation(
				getHostContext(), R.anim.fade_in));
		bannerGallery.setSelection(0);

		// The timer starts before the dots are rebuilt; the first tick comes only after
		// AUTO_SCROLL_DELAY.
		scheduleScroll();
		rebuildIndicators();
		bannerGallery
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// Keeping selectedIndex in step with manual swipes lets the next automatic
						// step continue from where the user left off.
						selectedIndex = position;
						updateIndicator(position);

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}

				});

		bannerGallery.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				// Taps are ignored while the banner adapter is empty; a null banner or a missing
				// listener also stops the callback.
				if (bannerAdapter.getCount() > 0) {
					Banner item = (Banner) bannerAdapter
							.getItem(position);
					if (item != null && listener != null) {
						listener.onBannerClick(item);
					}
				}

			}
		});
	}

	private void scheduleScroll() {
		// Removing queued ticks first keeps at most one pending scroll message, however often row
		// 0 is rebound.
		scrollHandler.removeMessages(SCROLL_WHAT);
		Message msg = scrollHandler.obtainMessage(SCROLL_WHAT);
		scrollHandler.sendMessageDelayed(msg, AUTO_SCROLL_DELAY);
	}

	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that builds
	 * the adapter.
	 */
	Handler scrollHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// With no banners nothing moves; a single banner is just held at index 0.
			if (bannerAdapter.getCount() == 0) {
				// Nothing to scroll
			} else if (bannerAdapter.getCount() == 1) {
				bannerGallery.setSelection(0);
			} else if (bannerGallery != null && msg.what == SCROLL_WHAT) {
				int countShops = bannerAdapter.getCount();
				int targetIdx = 0;
				// Advances and wraps around: with 3 banners, selectedIndex 0 goes to 1, 1 goes to
				// 2, and 2 wraps to 0.
				if (selectedIndex < countShops - 1) {
					targetIdx = ++selectedIndex;
				} else {
					targetIdx = 0;
				}
				// The second argument is true only when the target is the last banner: with 3
				// banners, only a move to index 2 passes true.
				bannerGallery
						.setSelection(targetIdx, targetIdx == (countShops - 1));
			}
			// Reschedules while the gallery is in a window; once its screen is gone the tick stops,
			// and binding the banner row again starts it.
			if (bannerGallery == null || bannerGallery.getWindowToken() != null) {
				scheduleScroll();
			}
			super.handleMessage(msg);
		}
	};

	protected void updateIndicator(int pointPosition) {
		if (getHostContext() == null) {
			return;
		}
		// With one banner or none, rebuildIndicators draws no dots, so there is nothing to update.
		int childCount = bannerAdapter.getCount();
		if (childCount <= 1) {
			return;
		}
		// Marks the dot at pointPosition as selected and resets the others. If a dot is missing,
		// the whole row of dots is rebuilt and the loop goes on over the new children.
		for (int i = 0; i < childCount; i++) {
			ImageView view = (ImageView) pointContainer.getChildAt(i);
			if (view != null) {
				if (i == pointPosition)
					view.setImageDrawable(getHostContext().getResources()
							.getDrawable(R.drawable.ic_banner_point_selected));
				else {
					view.setImageDrawable(getHostContext().getResources()
							.getDrawable(R.drawable.ic_banner_point_normal));
				}
			} else {
				// Rebuild indicator
				rebuildIndicators();
			}
		}
	}

	/**
	 * Recreates the dots from the current banner count: one 12 x 12 px dot per banner with a 10 px
	 * right margin, and none when there is only one banner or none at all.
	 */
	protected void rebuildIndicators() {
		if (getHostContext() == null) {
			return;
		}

		int childCount = bannerAdapter.getCount();
		if (pointContainer.getChildCount() > 0) {
			pointContainer.removeAllViews();
			Log.w("hixiaoqu", "remove all children");
		}
		// Only the first dot gets the selected drawable here. The others stay blank until
		// updateIndicator runs on the next selection.
		if (childCount > 1) {
			for (int i = 0; i < childCount; i++) {
				ImageView imageView = new ImageView(getHostContext());
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						DOT_WIDTH, DOT_HEIGHT);
				layoutParams.rightMargin = 10;
				imageView.setLayoutParams(layoutParams);
				if (i == 0) {
					imageView
							.setImageDrawable(getHostContext()
									.getResources()
									.getDrawable(
											R.drawable.ic_banner_point_selected));
				}

				pointContainer.addView(imageView);
			}
		}
	}

	/**
	 * Returns the context passed to the constructor.
	 */
	final Context getHostContext() {
		return context;
	}

	/**
	 * Picks the drawable from the white icon set: the "_w_n" drawable for favorites and "_w"
	 * otherwise.
	 */
	private void setFavIconWhite(ImageView ivFav, boolean isFavorite) {
		if (isFavorite) {
			ivFav.setImageDrawable(ResourceUtils.getDrawable(context,
					R.drawable.ic_home_fav_w_n));
		} else {
			ivFav.setImageDrawable(ResourceUtils.getDrawable(context,
					R.drawable.ic_home_fav_w));
		}
	}

	/**
	 * Fades a newly loaded image in over 300 ms; a null bitmap is left as it is.
	 */
	private static class FadeInListener extends SimpleImageLoadingListener {

		@Override
		public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
			if (loadedImage != null) {
				FadeInBitmapDisplayer.animate((ImageView) view, 300);
			}
		}
	}

	/**
	 * One listener instance is shared by every row; it holds no state of its own.
	 */
	private ImageLoadingListener loadingListener = new FadeInListener();

}
