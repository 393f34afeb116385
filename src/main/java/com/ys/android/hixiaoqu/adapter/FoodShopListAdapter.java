/*
 * Lists shops, where each row carries shop details and a nested grid of that shop's items. getView
 * fills the row from either the Baidu place data or the shop's own fields, depending on
 * isBaiduData. It builds a fresh ShopItemGridAdapter for the grid on every bind. Clicking the shop
 * photo or the top area opens the shop screen through openShopInfo, and clicking an item image
 * opens the item screen through openShopItemDetail. Images load through the shared ImageLoader
 * with a listener that fades each URL in only the first time it is shown.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.shop.ShopInfoAcitivity;
import com.ys.android.hixiaoqu.activity.shop.WebViewShopItemDetailActivity;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FoodShopListAdapter extends ArrayAdapter<Shop> {
	private DisplayImageOptions displayOptions;

	/**
	 * One listener instance is shared by the row photos and by every nested item grid of this
	 * adapter.
	 */
	private ImageLoadingListener imageListener = new FadeInImageListener();

	private final LayoutInflater inflater;

	/**
	 * Keeps a static, synchronized list of URLs that have already faded in. The fade therefore
	 * runs once per URL for the life of the process, across all instances of this adapter. The
	 * list only grows, and contains scans it linearly.
	 */
	private static class FadeInImageListener extends SimpleImageLoadingListener {

		static final List<String> displayedUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap means nothing was loaded, so there is no animation and no record.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedUrls.contains(imageUri);
				if (firstDisplay) {
					// Fades in over 500 ms, then records the URL so that later loads of the same
					// URL on recycled rows appear without animation.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedUrls.add(imageUri);
				}
			}
		}

	}

	private Context context;

	public FoodShopListAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.context = context;
	}

	public void replaceItems(List<Shop> items) {
		clear();
		if (items != null) {
			for (Shop item : items) {
				add(item);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item_food_shop,
					parent, false);
		}
		RelativeLayout rlTop = (RelativeLayout) convertView
				.findViewById(R.id.rlTop);

		Shop shop = getItem(position);

		// Shop.setShopId() runs on every bind, before the click listeners below capture the shop
		// and openShopInfo reads getShopId().
		shop.setShopId();
		ImageView iv = (ImageView) convertView.findViewById(R.id.ivShopPhoto);
		if (!StringUtils.isBlank(shop.getShopPhotoUrl())) {
			// sizedUrl rewrites the stored photo URL before loading, the same step the item grid
			// applies to item photos.
			final String shopPhotoUrl = StringUtils.sizedUrl(shop
					.getShopPhotoUrl());
			ImageLoader.getInstance().displayImage(shopPhotoUrl, iv,
					displayOptions, imageListener);
		} else {
			// Cancels any pending load for this recycled ImageView and clears it, so the previous
			// shop's photo does not stay or arrive late.
			ImageLoader.getInstance().cancelDisplayTask(iv);
			iv.setImageDrawable(null);
		}
		// A new listener is attached on each bind and replaces the one for the row's previous
		// shop, so a click opens the shop now shown.
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openShopInfo(shop);
			}
		});

		TextView tvShopName = (TextView) convertView
				.findViewById(R.id.tvShopName);
		TextView tvShopDesc = (TextView) convertView
				.findViewById(R.id.tvShopDesc);
		RatingBar rbStar = (RatingBar) convertView.findViewById(R.id.rbStar);
		TextView tvCommentNum = (TextView) convertView
				.findViewById(R.id.tvCommentNum);
		TextView tvDistance = (TextView) convertView
				.findViewById(R.id.tvDistance);
		// For Baidu data the row is filled from getBp(): the rating is fixed at 5, the comment
		// count at "0", and the distance value is shown with "m" appended.
		if (shop.isBaiduData()) {
			tvShopName.setText(shop.getBp().getName());
			tvShopDesc.setText(shop.getBp().getAddress());
			rbStar.setRating(5);
			tvCommentNum.setText("0");
			tvDistance.setText(shop.getBp().getDetail_info().getDistance()
					+ "m");
		} else {
			tvShopName.setText(shop.getShopName());
			tvShopDesc.setText(shop.getDesc());
			rbStar.setRating(shop.getShopStar());
			tvCommentNum.setText(shop.getCommentNum() + "");
			// getDistance() is multiplied by 1000 and floored, so 1.2345 becomes 1234.0. Because
			// floor returns a double, the text reads "1234.0m".
			double distance = Math.floor(shop.getDistance() * 1000);
			tvDistance.setText(distance + "m");
		}


		// A new grid adapter is created on every bind and fed this shop's items. getItems() must
		// not be null here, because size() is called on it just below.
		GridView gvItems = (GridView) convertView.findViewById(R.id.gvItems);
		ShopItemGridAdapter siAdapter = new ShopItemGridAdapter(context);
		siAdapter.replaceItems(shop.getItems());
		gvItems.setAdapter(siAdapter);
		// An empty item list hides the grid with GONE, so it takes no space. Otherwise the grid is
		// made visible again, which matters when the recycled row was hidden for an earlier shop.
		if (shop.getItems().size() == 0) {
			gvItems.setVisibility(View.GONE);
		} else {
			gvItems.setVisibility(View.VISIBLE);
		}
		
		

		rlTop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openShopInfo(shop);

			}
		});
		return convertView;
	}

	/*
	 * 打开商户详情
	 */
	void openShopInfo(Shop shop) {
		// Starts ShopInfoAcitivity with the shop's id, name and data source as extras, and
		// isBaiduData set to false.
		Intent intent = new Intent();
		intent.setClass(context, ShopInfoAcitivity.class);
		intent.putExtra("shopId", shop.getShopId());
		intent.putExtra("shopName", shop.getShopName());
		intent.putExtra("isBaiduData", false);
		intent.putExtra("shopDataSrc", shop.getDataSrc());
		context.startActivity(intent);
	}

	/*
	 * 打开商品详情
	 */
	void openShopItemDetail(ShopItem shopItem) {
		// Starts the item detail screen with the item's shop id, item id and name as extras. The
		// data-source extra is the fixed string "2" and isBaiduData is false.
		Intent intent = new Intent();
		intent.setClass(context, WebViewShopItemDetailActivity.class);
		intent.putExtra("shopId", shopItem.getShopId());
		intent.putExtra("shopItemId", shopItem.getItemId());
		intent.putExtra("shopItemName", shopItem.getItemName());
		intent.putExtra("isBaiduData", false);
		intent.putExtra("shopDataSrc", "2");
		context.startActivity(intent);
	}

	/*
	 * 商品栏
	 */
	class ShopItemGridAdapter extends ArrayAdapter<ShopItem> {

		/** The shop list whose row holds this grid (FoodShopItemClickListener). */
		final FoodShopListAdapter adapter = FoodShopListAdapter.this;

		private final LayoutInflater inflater;

		private Context context;

		/**
		 * This is an inner, non-static class, so it uses the outer adapter's displayOptions,
		 * imageListener and openShopItemDetail.
		 */
		public ShopItemGridAdapter(Context context) {
			super(context, android.R.layout.simple_list_item_2);

			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			this.context = context;
		}

		public void replaceItems(List<ShopItem> items) {
			clear();
			if (items != null) {
				for (ShopItem item : items) {
					add(item);
				}
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.listview_item_images,
						parent, false);
			}
			final ShopItem shopItem = getItem(position);
			ImageView mImageView = (ImageView) convertView
					.findViewById(R.id.ivItem);

			// A load starts only when the image view exists and the item has a non-blank photo
			// URL. Otherwise no load is started for this view.
			if (mImageView != null
					&& !StringUtils.isBlank(shopItem.getItemPhotoUrl())) {
				final String itemPhotoUrl = StringUtils.sizedUrl(shopItem
						.getItemPhotoUrl());
				ImageLoader.getInstance().displayImage(itemPhotoUrl, mImageView,
						displayOptions, imageListener);
			}

			// The listener captures the final shopItem for this position, so a tap opens that
			// item's detail screen.
			mImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openShopItemDetail(shopItem);
				}
			});
			return convertView;
		}
	}
}
