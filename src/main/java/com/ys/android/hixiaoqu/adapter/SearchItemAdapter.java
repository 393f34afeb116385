/*
 * Binds ShopItem objects to product rows showing price, photo, name, description and comment
 * count. A caller fills the adapter through setItems, and getView then fills one row per position,
 * reusing recycled rows where it can. Photos go through the shared ImageLoader, which shows a
 * fixed placeholder while an image loads, when the URL is empty and when the load fails.
 * FadeInImageListener fades each photo URI in only the first time it finishes loading in the
 * process.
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
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SearchItemAdapter extends ArrayAdapter<ShopItem> {
	private final LayoutInflater inflater;
	private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	private Context context;
	/**
	 * One listener per adapter, but its record of shown URIs is static, so every instance of this
	 * adapter shares it.
	 */
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener photoListener = new FadeInImageListener();

	public SearchItemAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().showImageOnLoading(
				R.drawable.ic_dvshop).showImageForEmptyUri(R.drawable.ic_dvshop)
				.showImageOnFail(R.drawable.ic_dvshop).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
	}

	/**
	 * Replaces the contents by clearing, then adding each item in list order; a null list leaves
	 * the adapter empty. ArrayAdapter notifies the list view on each change while notify-on-change
	 * is on, which is its default.
	 */
	public void setItems(List<ShopItem> items) {
		clear();
		if (items != null) {
			for (ShopItem item : items) {
				add(item);
			}
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null)
			view = (View) inflater.inflate(
					R.layout.listview_item_shopinfo_product, parent, false);
		else
			view = convertView;

		final ShopItem item = getItem(position);
		TextView price = (TextView) view.findViewById(R.id.productPrice);
		price.setText(item.getPrice() + ResourceUtils.getText(context, R.string.yuan));
		ImageView productImg = (ImageView) view.findViewById(R.id.productImage);
		// set the shop photo
		if (!StringUtils.isBlank(item.getItemPhotoUrl())) {
			ImageLoader.getInstance().displayImage(item.getItemPhotoUrl(),
							productImg, displayOptions, photoListener);
		} else {
			// Cancelling first stops a load started for the previous item of a recycled row from
			// later replacing the placeholder.
			ImageLoader.getInstance().cancelDisplayTask(productImg);
			productImg.setImageResource(R.drawable.ic_dvshop);
		}
		// set shop item name
		TextView itemName = (TextView) view.findViewById(R.id.productName);
		itemName.setText(item.getItemName());
		TextView itemDesc = (TextView) view
				.findViewById(R.id.briefIntroduction);
		itemDesc.setText(item.getItemDesc());
		
		TextView comment = (TextView) view.findViewById(R.id.commentNum);
		comment.setText(ResourceUtils.getText(context, R.string.label_comment) + item.getCommentNum());
		
		return view;
	}
	
	private static class FadeInImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
		static final List<String> shownUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String uri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// The URI is checked before it is added, so a URI that loads again, for instance
				// after scrolling back, is shown without the 500 ms fade.
				boolean firstDisplay = !shownUrls.contains(uri);
				if (firstDisplay) {
					com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
					shownUrls.add(uri);
				}
			}
		}
	}
}
