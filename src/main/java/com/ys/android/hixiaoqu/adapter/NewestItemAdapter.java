/*
 * Binds the newest shop items into one layout. Row 0 always holds an automatic banner gallery with
 * dot indicators above its item. setupBanner points the shared gallery, dot container and
 * selectedIndex at row 0. scrollHandler advances the gallery every AUTO_SCROLL_DELAY ms, and the
 * indicator methods keep the dots in step. Taps on an item image or a banner go to the
 * ItemActionListener, if one is set.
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
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.Banner;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.util.NetworkUtil;
import com.ys.android.hixiaoqu.util.StringUtils;
import com.ys.android.hixiaoqu.view.banner.BannerGallery;

import java.util.List;

public class NewestItemAdapter extends ArrayAdapter<ShopItem> {

	/**
	 * Item taps pass the bound ShopItem, and banner taps pass the tapped Banner.
	 */
	public static interface ItemActionListener {
		public void onItemClick(ShopItem item);

		public void onBannerClick(Banner banner);
	}

	public static final int DOT_WIDTH = 12;
	public static final int DOT_HEIGHT = 12;

	/**
	 * At 720 px wide, item images become (int)(720 * 0.5555556) = 400 px tall and the gallery
	 * (int)(720 * 0.53333336) = 384 px.
	 */
	public static final float BANNER_HEIGHT_RATIO = 0.5555556f;

	public static final float GALLERY_HEIGHT_RATIO = 0.53333336f;

	ItemActionListener listener;
	BannerAdapter bannerAdapter;

	private ViewPager viewPager;

	/**
	 * Rows come from this list, not from ArrayAdapter's storage, so count and binding follow
	 * setShopItems.
	 */
	private List<ShopItem> shopItems;
	BannerGallery bannerGallery;
	private LinearLayout pointContainer;
	/**
	 * Current banner index, written by the selection listener and advanced by scrollHandler.
	 */
	int selectedIndex = 0;

	public static int AUTO_SCROLL_DELAY = 1 * 10000;
	public static int SCROLL_WHAT = 0;

	private final LayoutInflater inflater;

	private Context context;
	private DisplayImageOptions displayOptions;

	/**
	 * Caches the two views each bind touches on the row's tag.
	 */
	static final class ViewHolder {
		ImageView bannerImage;

		RelativeLayout bannerLayout;
	}

	public NewestItemAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		// Besides the placeholder and both caches, images are drawn with rounded corners of radius
		// 15.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_dvshop).cacheOnDisk(true)
				.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(15)).build();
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

	public void setShopItems(List<ShopItem> items) {
		this.shopItems = items;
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
		// Read on each bind, so the image and gallery heights follow the current width.
		int screenWidth = NetworkUtil.getScreenWidth(getContext());

		ViewHolder holder;
		// The layout is inflated without a parent. The holder goes in the tag so recycled rows
		// skip the lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.home_content_newest_item,
					null);
			holder = new ViewHolder();
			holder.bannerImage = (ImageView) convertView
					.findViewById(R.id.ivBannerImg);
			holder.bannerLayout = (RelativeLayout) convertView
					.findViewById(R.id.rlBanner);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// There is no enable flag here: row 0 always shows the banner and restarts its timer on
		// every bind.
		if (position == 0) {
			holder.bannerLayout.setVisibility(View.VISIBLE);
			setupBanner(screenWidth, holder);
		} else {
			holder.bannerLayout.setVisibility(View.GONE);
		}

		final ShopItem item = shopItems.get(position);
		// Only items with a banner photo get a sized image; the URL goes through
		// StringUtils.sizedUrl first.
		if (item != null && !StringUtils.isEmpty(item.getBannerPhotoUrl())) {

			ViewGroup.LayoutParams lp = holder.bannerImage.getLayoutParams();
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = (int) (screenWidth * BANNER_HEIGHT_RATIO);

			String url = StringUtils.sizedUrl(item.getBannerPhotoUrl());
			ImageLoader.getInstance().displayImage(url, holder.bannerImage, displayOptions,
					loadingListener);
		} else {
			// Cancel and clear, so a recycled row does not keep showing the previous item's
			// picture.
			ImageLoader.getInstance().cancelDisplayTask(holder.bannerImage);
			holder.bannerImage.setImageDrawable(null);
		}

		TextView mainTitle = (TextView) convertView.findViewById(R.id.tvMainTitle);
		mainTitle.setText(item.getFirstTitle());
		TextView secondaryTitle = (TextView) convertView.findViewById(R.id.tvSecondaryTitle);
		secondaryTitle.setText(item.getSecondaryTitle());

		View titleArea = convertView.findViewById(R.id.titleArea);
		// INVISIBLE keeps the title area's space, so rows keep their height when both titles are
		// empty.
		if (StringUtils.isEmpty(item.getFirstTitle()) &&
				StringUtils.isEmpty(item.getSecondaryTitle())) {
			titleArea.setVisibility(View.INVISIBLE);
		} else {
			titleArea.setVisibility(View.VISIBLE);
		}

		// Set again on every bind so the captured item matches the current position of the
		// recycled view.
		holder.bannerImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(item);
				}
			}

		});

		return convertView;
	}
	
	/**
	 * Runs on every bind of row 0. It points the shared fields at this row's views, resets the
	 * selection to 0, restarts the timer and rebuilds the dots.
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
		// Passes the ViewPager from setViewPager; it is null if that setter was never called.
		bannerGallery.setViewPager(viewPager);
		ViewGroup.LayoutParams lp = bannerGallery.getLayoutParams();
		lp.height = (int) (screenWidth * GALLERY_HEIGHT_RATIO);
		bannerGallery.setAdapter(bannerAdapter);
		bannerGallery.setAnimation(AnimationUtils.loadAnimation(
				getHostContext(), R.anim.fade_in));
		bannerGallery.setSelection(0);

		// The first automatic step comes only after the full delay.
		scheduleScroll();
		rebuildIndicators();
		bannerGallery
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// Manual swipes update selectedIndex so the next automatic step continues
						// from there.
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

				// Taps are ignored while there are no banners; a null banner or a missing listener
				// also stops the callback.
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
		// Removing queued ticks keeps at most one pending scroll message across repeated binds.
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
			if (bannerGallery != null) {
				int countShops = bannerAdapter.getCount();
				int targetIdx = 0;
				// Advances and wraps around: with 4 banners, selectedIndex 3 wraps to 0. With 1
				// banner or none, 0 < count - 1 fails and the target stays 0.
				if (selectedIndex < countShops - 1) {
					targetIdx = ++selectedIndex;
				} else {
					targetIdx = 0;
				}
				// The second argument is true only for the last index. With a single banner,
				// target 0 equals count - 1, so it is true; with no banners, count - 1 is -1, so
				// it is false.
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

	/**
	 * Does nothing with one banner or none, because rebuildIndicators draws no dots in that case.
	 */
	protected void updateIndicator(int pointPosition) {
		if (getHostContext() == null) {
			return;
		}
		int childCount = bannerAdapter.getCount();
		if (childCount <= 1) {
			return;
		}
		for (int i = 0; i < childCount; i++) {
			// A missing dot triggers a full rebuild, and the loop then goes on over the new
			// children.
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
	 * Clears the container, then adds one 12 x 12 px dot per banner with a 10 px right margin, but
	 * only when there is more than one banner.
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
		if (childCount > 1) {
			for (int i = 0; i < childCount; i++) {
				ImageView imageView = new ImageView(getHostContext());
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						DOT_WIDTH, DOT_HEIGHT);
				layoutParams.rightMargin = 10;
				imageView.setLayoutParams(layoutParams);
				// Only the first dot starts with the selected drawable; the rest stay blank until
				// updateIndicator runs.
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
	 * Returns the context captured in the constructor.
	 */
	private Context getHostContext() {
		return context;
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
	 * A single stateless listener shared by every row.
	 */
	private ImageLoadingListener loadingListener = new FadeInListener();
}
