/*
 * Shows a list of nearby shops, each row filled from the shop's bp record: name, address, an
 * optional rating, tag and distance in metres. Photos take one of two paths. A shop without a
 * photo URL gets a ShopPhotoTask on a five-thread pool shared by every instance, which reports
 * through ShopPhotoCallback. A shop with a URL goes straight to the image loader with a
 * placeholder and a listener that fades each URL in only on its first display. The category and
 * sort lists and the SelectionListener are held for callers through getters and setters.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.modal.Category;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.modal.SortItem;
import com.ys.android.hixiaoqu.task.impl.ShopPhotoTask;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LbsShopListAdapter extends ArrayAdapter<Shop> {
	public static final int THREAD_POOL_SIZE = 5;
	private final LayoutInflater inflater;
	private List<Category> categories = new ArrayList<Category>();
	private List<SortItem> sortItems = new ArrayList<SortItem>();
	private GridView categoryGridView;
	private GridView sortGridView;
	private LbsCategoryAdapter categoryAdapter;
	private SortItemAdapter sortItemAdapter;
	private SelectionListener listener;
	/**
	 * Static, so every adapter instance shares these five threads, and photo lookups beyond five
	 * wait in the pool's queue.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
	com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	private Context context;
	com.nostra13.universalimageloader.core.listener.ImageLoadingListener displayListener = new ShopImageDisplayListener();

	public LbsShopListAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		// The same shop drawable shows while loading, for an empty URI and on failure; RGB_565
		// uses two bytes per pixel instead of four, and images are cached on disk but not in
		// memory.
		displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_dvshop)
				.showImageForEmptyUri(R.drawable.ic_dvshop).showImageOnFail(R.drawable.ic_dvshop).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
	}

	public SelectionListener getListener() {
		return listener;
	}

	public void setListener(SelectionListener listener) {
		this.listener = listener;
	}

	public List<Category> getCategories() {
		return categories;
	}

	public void setCategories(List<Category> categories) {
		this.categories = categories;
	}

	public List<SortItem> getSortItems() {
		return sortItems;
	}

	public void setSortItems(List<SortItem> sortItems) {
		this.sortItems = sortItems;
	}

	/**
	 * Replaces the whole contents; a null list leaves the adapter empty.
	 */
	public void setShops(List<Shop> shops) {
		clear();
		if (shops != null) {
			for (Shop shop : shops) {
				add(shop);
			}
		}
	}

	public interface SelectionListener {
		public void onCategorySelected(Category category);
		
		public void onSortItemSelected(SortItem sortItem);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated for every position, so no view state carries over from another
		// shop.
		convertView = inflater.inflate(R.layout.listview_item_lbs_shop, parent, false);
		
		// The layout holds both a header and a data section; shop rows show only the data section.
		convertView.findViewById(R.id.rlHeader).setVisibility(View.GONE);
		convertView.findViewById(R.id.rlData).setVisibility(View.VISIBLE);
		
		Shop tempShop = getItem(position);
		ImageView shopPhoto = (ImageView) convertView.findViewById(R.id.ivShopPhoto);
		loadShopPhoto(convertView, tempShop, shopPhoto, position);
		
		TextView shopName = (TextView) convertView.findViewById(R.id.tvShopName);
		TextView shopDesc = (TextView) convertView.findViewById(R.id.tvShopDesc);
		RatingBar shopStar = (RatingBar) convertView.findViewById(R.id.rbStar);
		TextView shopTag = (TextView) convertView.findViewById(R.id.tvTag);
		TextView shopDistance = (TextView) convertView.findViewById(R.id.tvDistance);
		ImageView ivIsSelfShop = (ImageView) convertView.findViewById(R.id.ivIsSelfShop);
		
		shopName.setText(tempShop.getBp().getName());
		shopDesc.setText(tempShop.getBp().getAddress());
		// The rating arrives as text: a blank value hides the bar, otherwise Float.valueOf parses
		// it, so "4.5" gives four and a half stars and a non-numeric value throws
		// NumberFormatException.
		String star = tempShop.getBp().getDetail_info().getOverall_rating();
		if (!StringUtils.isBlank(star)) {
			shopStar.setVisibility(View.VISIBLE);
			shopStar.setRating(Float.valueOf(star));
		}
		else {
			shopStar.setVisibility(View.GONE);
		}
		shopTag.setText(tempShop.getBp().getDetail_info().getTag());
		// The distance is printed as given with an "m" suffix, so 350 shows as 350m.
		shopDistance.setText(tempShop.getBp().getDetail_info().getDistance() + "m");
		ivIsSelfShop.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * With no photo URL, the shop's bp uid is the only id in the request, and the callback gets
	 * this adapter, the target view and the shop.
	 */
	private void loadShopPhoto(View convertView, Shop shop, ImageView PhotoView, int position) {
		if (StringUtils.isBlank(shop.getShopPhotoUrl())) {
			ShopPhotoTask task = new ShopPhotoTask(context, new ShopPhotoCallback(this, PhotoView, shop));

			ShopDetailRequest request = new ShopDetailRequest();
			request.setIds(new String[] { shop.getBp().getUid() });
			// Runs on the shared pool instead of the task's default executor.
			task.executeOnExecutor(executor, request);
		}
		else {
			ImageLoader.getInstance().displayImage(shop.getShopPhotoUrl(), PhotoView, displayOptions, displayListener);
		}
	}

	/**
	 * Estimates a grid's height by measuring only the first item with unspecified bounds and
	 * treating every row as that tall plus a 10-pixel buffer. Rows are a ceiling division, so 7
	 * items in 3 columns give 3 rows, and a 40-pixel item gives (40 + 10) * 3 = 150. With no items
	 * the result is 10 * 0 = 0. columns is a divisor, so it must not be zero.
	 */
	protected int measureGridHeight(ArrayAdapter adapter, GridView grid, int columns) {
		int height = 0;

		int itemCount = adapter.getCount();

		if (itemCount > 0) {
			View view = adapter.getView(0, null, grid);
			view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			height += view.getMeasuredHeight();
		}

		int lines = itemCount / columns;
		if ((itemCount % columns) > 0) {
			lines += 1;
		}
		height += 10;// buffer
		height = height * lines;

		return height;
	}

	// Fades an image in only the first time its URI is displayed
	private static class ShopImageDisplayListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
		/**
		 * Static, so every listener of this type shares one record, which grows by one entry for
		 * each distinct URL displayed.
		 */
		static final List<String> displayedUrls = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View imageView, Bitmap loadedBitmap) {
			// A null bitmap means nothing was loaded, so there is nothing to animate; new URIs
			// fade in over 500 ms.
			if (loadedBitmap != null) {
				ImageView photo = (ImageView) imageView;
				boolean firstDisplay = !displayedUrls.contains(imageUri);
				if (firstDisplay) {
					com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(photo, 500);
					displayedUrls.add(imageUri);
				}
			}
		}
	}
}
