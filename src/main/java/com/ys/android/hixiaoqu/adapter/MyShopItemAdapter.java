/*
 * Lists shop items, each row showing a price line, photo, name, description and the raw status
 * text; the class is marked @Deprecated. A new row is inflated on every call. The price is
 * formatted to two decimals and followed by the currency text, a slash and the unit name that the
 * application resolves from the item's unit code. An item without a photo URL triggers a
 * LoadShopItemTask. An item with a URL goes to the image loader with a placeholder, rounded
 * corners and a fade on each URL's first display.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.shop.ItemDetail;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.task.impl.LoadShopItemTask;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

@Deprecated
public class MyShopItemAdapter extends ArrayAdapter<ShopItem> {
	private final LayoutInflater inflater;
	private Context context;
	com.nostra13.universalimageloader.core.listener.ImageLoadingListener displayListener = new ItemImageDisplayListener();
	com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	/**
	 * The pattern always prints two decimals and at least one integer digit, so 5 gives 5.00 and
	 * 0.5 gives 0.50; DecimalFormat rounds halfway cases with HALF_EVEN.
	 */
	DecimalFormat priceFormat = new DecimalFormat("##0.00");

	public MyShopItemAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		// The shop drawable stands in while loading, for an empty URI and on failure. Images are
		// cached in memory and on disk, EXIF orientation is applied, and corners are rounded with
		// a 10-pixel radius.
		displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_dvshop)
				.showImageForEmptyUri(R.drawable.ic_dvshop)
				.showImageOnFail(R.drawable.ic_dvshop).cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(10))
				.build();
	}

	public void setItems(List<ShopItem> items) {
		clear();
		if (items != null) {
			for (ShopItem shopItem : items) {
				add(shopItem);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflating fresh each time means convertView is never reused, so no earlier item's views
		// leak into this row.
		convertView = inflater.inflate(R.layout.listview_item_shopitem, parent, false);

		ShopItem shopItem = getItem(position);

		TextView priceView = (TextView) convertView.findViewById(R.id.productPrice);
		float price = shopItem.getPrice();
		String unitCode = HiXiaoQuApplication.getInstance().getUnitOf(shopItem.getUnitCode());
		// For a price of 12.5 this reads "12.50", then the currency text, a slash and the resolved
		// unit name.
		priceView.setText(priceFormat.format(price) + ResourceUtils.getText(context, R.string.yuan) + "/" + unitCode);

		ImageView ivItemPhoto = (ImageView) convertView.findViewById(R.id.productImage);
		loadItemPhoto(convertView, shopItem, ivItemPhoto, position);

		((TextView) convertView.findViewById(R.id.productName)).setText(shopItem.getItemName());
		((TextView) convertView.findViewById(R.id.briefIntroduction)).setText(shopItem.getItemDesc());

		((TextView) convertView.findViewById(R.id.status)).setText(shopItem.getStatus());
		return convertView;
	}

	/**
	 * A blank URL starts a LoadShopItemTask through execute(), so it uses the task's default
	 * executor, not a shared pool. The callback gets this adapter, the view and the item.
	 */
	private void loadItemPhoto(View convertView, ShopItem shopItem, ImageView PhotoView, int position) {
		if (StringUtils.isBlank(shopItem.getItemPhotoUrl())) {
			LoadShopItemTask task = new LoadShopItemTask(context, new ShopItemLoadCallback(this, PhotoView, shopItem));

			ItemDetail request = new ItemDetail();
			// The request is sent as newly constructed, with nothing taken from the item.
			task.execute(request);
		}
		else {
			ImageLoader.getInstance().displayImage(shopItem.getItemPhotoUrl(), PhotoView, displayOptions, displayListener);
		}
	}

	// Fades an image in only the first time its URI is displayed
	private static class ItemImageDisplayListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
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
