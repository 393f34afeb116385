/*
 * Shows recommended shop items on the home screen as cells with a price line, an image and a name.
 * The price line joins the formatted price, a currency sign, the yuan string and the unit name
 * that the application singleton looks up by unit code. Images load through the shared ImageLoader
 * with rounded corners and a listener that fades each URL in only on its first display.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class HomeShopItemAdapter extends ArrayAdapter<ShopItem> {
	private DisplayImageOptions displayOptions;

	private ImageLoadingListener imageListener = new FadeInImageListener();

	/**
	 * Always prints two decimals and at least one integer digit: 5 gives "5.00", 12.5 gives
	 * "12.50", and 0.456 gives "0.46" under DecimalFormat's default HALF_EVEN rounding.
	 */
	private DecimalFormat priceFormat = new DecimalFormat("##0.00");

	private final LayoutInflater inflater;

	private static class FadeInImageListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so it is shared by every instance of this adapter. It only
		 * grows, so each URL fades in once per process.
		 */
		static final List<String> displayedUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedUrls.contains(imageUri);
				if (firstDisplay) {
					// A URL's first display fades in over 300 ms, and later displays of a recorded
					// URL appear without animation.
					FadeInBitmapDisplayer.animate(imageView, 300);
					displayedUrls.add(imageUri);
				}
			}
		}

	}

	private Context context;

	public HomeShopItemAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.context = context;

		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_dvshop)
				.showImageForEmptyUri(R.drawable.ic_dvshop)
				.showImageOnFail(R.drawable.ic_dvshop)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(
						3))
				.bitmapConfig(Bitmap.Config.RGB_565).build();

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
			convertView = inflater.inflate(R.layout.index_tab_recomm, parent, false);
		}

		ShopItem shopItem = getItem(position);

		TextView tv = (TextView) convertView.findViewById(R.id.productPrice);
		float price = shopItem.getPrice();
		// The unit name comes from the application singleton's lookup by the item's unit code.
		String unit = HiXiaoQuApplication.getInstance().getUnitOf(shopItem.getUnitCode());
		// For example, price 12.5 with unit "kg" gives "￥12.50", then the yuan string, then "/kg".
		tv.setText("￥" + priceFormat.format(price) + ResourceUtils.getText(context, R.string.yuan)
				+ "/" + unit);

		ImageView iv = (ImageView) convertView.findViewById(R.id.productImage);
		String photoUrl = null;
		// Both branches run the same sizedUrl-and-load steps. A blank photo URL is therefore also
		// passed through sizedUrl, and what reaches ImageLoader is whatever sizedUrl returns for
		// it.
		if (!StringUtils.isBlank(shopItem.getItemPhotoUrl())) {
			photoUrl = StringUtils.sizedUrl(shopItem.getItemPhotoUrl());
			ImageLoader.getInstance().displayImage(photoUrl, iv, displayOptions, imageListener);
		} else {
			photoUrl = StringUtils.sizedUrl(shopItem.getItemPhotoUrl());
			ImageLoader.getInstance().displayImage(photoUrl, iv, displayOptions, imageListener);
		}

		// The tv variable is reused for the name view once the price view has been filled.
		tv = (TextView) convertView.findViewById(R.id.productName);

		tv.setText(shopItem.getItemName());
		return convertView;
	}
}
