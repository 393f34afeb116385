/*
 * Binds Shop objects to shop rows with photo, name, description, star rating and sub-category tag.
 * getView inflates a new row on each call and hands the photo to loadShopPhoto. When the shop has
 * a photo URL, loadShopPhoto displays it through ImageLoader with a first-time fade-in. Without a
 * URL, it starts a ShopPhotoTask given a ShopDetailRequest that carries the shop's id. Those tasks
 * run on one static pool of five threads shared by all instances, so at most five run at once and
 * the rest wait in the queue.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.task.impl.ShopPhotoTask;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShopListAdapter extends ArrayAdapter<Shop> {
	com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	private Context context;
	private final LayoutInflater inflater;
	com.nostra13.universalimageloader.core.listener.ImageLoadingListener photoListener = new FadeInImageListener();
	public static final int MAX_COLUMNS = 3;
	/**
	 * The pool is static, so its five threads outlive any one adapter and every instance shares
	 * them.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(5);
	public static final int MAX_THREADS = 5;
	private boolean showPhoto = true;

	public ShopListAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().showImageOnLoading(
				R.drawable.ic_dvshop).showImageForEmptyUri(R.drawable.ic_dvshop)
				.showImageOnFail(R.drawable.ic_dvshop).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
	}

	public boolean getShowPhoto() {
		return showPhoto;
	}

	public void setShowPhoto(boolean showPhoto) {
		this.showPhoto = showPhoto;
	}

	public void setItems(List<Shop> items) {
		clear();
		if (items != null) {
			for (Shop item : items) {
				add(item);
			}
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is not reused: each call inflates a fresh row, so the ImageView handed to a
		// photo task belongs to this row alone.
		View view;
		view = (View) inflater.inflate(R.layout.listview_item_near_shop,
				parent, false);

		Shop s = getItem(position);
		// load shop photo
		ImageView photo = (ImageView) view.findViewById(R.id.ivShopPhoto);

		loadShopPhoto(view, s, photo, position);

		// load the shop info
		TextView name = (TextView) view.findViewById(R.id.tvShopName);
		TextView desc = (TextView) view.findViewById(R.id.tvShopDesc);
		RatingBar star = (RatingBar) view.findViewById(R.id.rbStar);
		TextView distanceTag = (TextView) view.findViewById(R.id.tvTag);

		name.setText(s.getShopName());
		desc.setText(s.getDesc());
		star.setVisibility(View.VISIBLE);
		star.setRating(s.getShopStar());
		distanceTag.setText(s.getSubCategoryName());
		return view;
	}

	private void loadShopPhoto(final View view, final Shop s,
			ImageView photo, final int position) {
		// A blank URL means the photo must be fetched first; the callback is given this adapter,
		// the row's ImageView and the shop.
		if (StringUtils.isBlank(s.getShopPhotoUrl())) {
			ShopPhotoTask task = new ShopPhotoTask(context,
					new ShopPhotoLoadCallback(this, photo, s));
			ShopDetailRequest req = new ShopDetailRequest();
			// Shops flagged isBaiduData are looked up by the uid from getBp, and all others by
			// their own shop id; either way the request carries exactly one id.
			if (s.isBaiduData())
				req.setIds(new String[] { s.getBp().getUid() });
			else
				req.setIds(new String[] { s.getShopId() });
			// The task runs on the shared five-thread pool.
			task.executeOnExecutor(executor, new ShopDetailRequest[] { req });
		} else {
			ImageLoader.getInstance().displayImage(s.getShopPhotoUrl(),
							photo, displayOptions, photoListener);
		}
	}

	private static class FadeInImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
		static final List<String> shownUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String uri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// A URI already in the static list is shown without fading, so returning to a shop
				// does not replay the 500 ms animation.
				boolean firstDisplay = !shownUrls.contains(uri);
				if (firstDisplay) {
					com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
					shownUrls.add(uri);
				}
			}
		}
	}
}
