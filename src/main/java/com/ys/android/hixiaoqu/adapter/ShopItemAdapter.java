/*
 * Binds ShopItem objects to seller product rows with price and unit, photo, name, short
 * description, comment count, and optional status and top or recommend controls. Three settings
 * change how getView fills a row. Setting displayMode to MODE_STATUS shows the online status,
 * filterType 4 or 8 hides the comment count, and showTopControls reveals the top marker and two
 * buttons. getView reads these settings on every bind, so a change appears as rows are redrawn.
 * Photos go through the shared ImageLoader with a placeholder for loading, empty or failed images.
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
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.task.callback.ItemActionCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ShopItemAdapter extends ArrayAdapter<ShopItem> {
	private final LayoutInflater inflater;
	private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	private Context context;
	public static final int MODE_STATUS = 1000;
	public static final int MODE_ALT = 1001;
	ItemActionCallback listener;
	/**
	 * Always two decimals and at least one integer digit: 5.5 becomes "5.50" and 0.456 becomes
	 * "0.46".
	 */
	private DecimalFormat priceFormat = new DecimalFormat("##0.00");
	private int filterType;
	private int displayMode = 0;
	private boolean showTopControls;

	/**
	 * Fades a loaded photo in over 500 ms the first time its URI completes, recording the URI in a
	 * static list shared across instances.
	 */
	private static class FadeInImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
		static final List<String> shownUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String uri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !shownUrls.contains(uri);
				if (firstDisplay) {
					com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
					shownUrls.add(uri);
				}
			}
		}
	}

	public ShopItemAdapter(Context context) {

		super(context, android.R.layout.simple_list_item_2);
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_dvshop)
				.showImageForEmptyUri(R.drawable.ic_dvshop)
				.showImageOnFail(R.drawable.ic_dvshop).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
	}
	
	public void setShowTopControls(boolean showTopControls) {
		this.showTopControls = showTopControls;
	}
	
	public int getDisplayMode() {
		return displayMode;
	}

	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}

	/**
	 * Replaces the contents by clearing and adding each item in order; a null list leaves the
	 * adapter empty.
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
					R.layout.listview_item_shopitem_for_seller, parent, false);
		else
			view = convertView;

		final ShopItem item = getItem(position);
		TextView price = (TextView) view.findViewById(R.id.productPrice);
		float p = item.getPrice();
		String unit = HiXiaoQuApplication.getInstance().getUnitOf(item.getUnitCode());
		// For example, price 12.5 with unit text U gives "12.50", then the yuan text, then "/U";
		// the unit text comes from the application's lookup of the item's unit code.
		price.setText(priceFormat.format(p)  + ResourceUtils.getText(context, R.string.yuan) + "/" + unit);
		ImageView productImg = (ImageView) view.findViewById(R.id.productImage);
		// set the shop photo
		if (!StringUtils.isBlank(item.getItemPhotoUrl())) {
			// The photo URL is tried before the cover photo URL, and each is passed through
			// StringUtils.sizedUrl before loading.
			String url = StringUtils.sizedUrl(item.getItemPhotoUrl());
			ImageLoader.getInstance().displayImage(url,
					productImg, displayOptions);
		} else if(!StringUtils.isBlank(item.getItemCoverPhotoUrl())) {
			String url = StringUtils.sizedUrl(item.getItemCoverPhotoUrl());
			ImageLoader.getInstance().displayImage(url,
					productImg, displayOptions);
		} else {
			// With neither URL, a null URI makes the loader show the empty-URI placeholder and
			// drop any load still pending for this recycled view.
			ImageLoader.getInstance().displayImage(null,
					productImg, displayOptions);
		}
		// set shop item name
		TextView itemName = (TextView) view.findViewById(R.id.productName);
		itemName.setText(item.getItemName());
		
		TextView itemDesc = (TextView) view
				.findViewById(R.id.briefIntroduction);
		itemDesc.setText(item.getItemShortDesc());
		TextView cm = (TextView) view.findViewById(R.id.commentNum);
		cm.setText("" + item.getCommentNum());
		if (displayMode == MODE_STATUS) {
			TextView status = (TextView) view
					.findViewById(R.id.shopItemStatus);
			status.setText("Online".equals(item.getStatus()) ? 
					ResourceUtils.getText(context, R.string.shopitem_status_online) : ResourceUtils.getText(context, R.string.shopitem_status_offline));
			status.setVisibility(View.VISIBLE);
		}
		// For filter types 4 and 8, both the count and its icon become INVISIBLE, so they keep
		// their space in the layout.
		if (filterType == 4 || filterType == 8) {
			cm.setVisibility(View.INVISIBLE);
			view.findViewById(R.id.ivCommentNum).setVisibility(View.INVISIBLE);
		}
		
		TextView line01 = (TextView)view.findViewById(R.id.line01);
		ViewGroup topRcm = (ViewGroup) view.findViewById(R.id.shopitemTopRcm);
		// The top controls are shown or hidden together with the line01 view; both branches set
		// visibility, so recycled rows follow the current flag.
		if(!showTopControls) {
			topRcm.setVisibility(View.GONE);
			line01.setVisibility(View.GONE);
		} else {
			topRcm.setVisibility(View.VISIBLE);
			line01.setVisibility(View.VISIBLE);
			ImageView mark = (ImageView) view.findViewById(R.id.imgMarkTop);
			ImageView notMark = (ImageView) view.findViewById(R.id.imgNotTop);
			// Only the first position gets the top marker; every other row shows the not-top image
			// instead.
			if (position == 0) {
				mark.setVisibility(View.VISIBLE);
				notMark.setVisibility(View.INVISIBLE);
			} else {
				mark.setVisibility(View.INVISIBLE);
				notMark.setVisibility(View.VISIBLE);
			}
			
			View btn = view.findViewById(R.id.btnTopShow);
			// New listeners are made on each bind with the current position, so the buttons of a
			// recycled row act on the item it now shows.
			btn.setOnClickListener(new ShopItemClickListener(this, position));
			btn = view.findViewById(R.id.btnRecommend);
			btn.setOnClickListener(new ShopItemRecommendClickListener(this, position));
			ImageView img = (ImageView) view.findViewById(R.id.isRecommended);
			// The item counts as recommended when getIsRecomm is "True" in any letter case; null
			// counts as not recommended.
			if ("True".equalsIgnoreCase(item.getIsRecomm())) {
				img.setVisibility(View.VISIBLE);
			} else {
				img.setVisibility(View.INVISIBLE);
			}
		}
		return view;
	}

	public void setListener(ItemActionCallback listener) {
		this.listener = listener;
	}

	public int getFilterType() {
		return filterType;
	}

	public void setFilterType(int filterType) {
		this.filterType = filterType;
	}
}
