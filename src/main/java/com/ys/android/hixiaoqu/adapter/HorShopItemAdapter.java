/*
 * Binds shop items to cells that show an image, the item name, a price line and the shop name.
 * replaceItems swaps the contents, and getView fills each new or recycled cell. formatPrice builds
 * the price line from the item price, the yuan string resource and the unit name looked up by unit
 * code. The highlighted flag is only stored and returned; getView does not read it.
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
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.List;

/*
 * 首页推荐商品的水平滚动栏
 */
public class HorShopItemAdapter extends ArrayAdapter<ShopItem> {

	private boolean highlighted = false;

	public boolean getHighlighted() {
		return highlighted;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	private final LayoutInflater inflater;

	private DisplayImageOptions displayOptions;

	private Context context;

	public HorShopItemAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.context = context;

		// Caches on disk only, with no memory caching here. All three image states fall back to
		// the same drawable.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_dvshop)
				.showImageForEmptyUri(R.drawable.ic_dvshop)
				.showImageOnFail(R.drawable.ic_dvshop).cacheOnDisk(true)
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
			convertView = inflater.inflate(R.layout.listview_item_home_item,
					parent, false);
		}

		ShopItem item = getItem(position);
		ImageView ivHomeItem = (ImageView) convertView
				.findViewById(R.id.ivHomeItem);
		TextView tvItemName = (TextView) convertView
				.findViewById(R.id.tvItemName);
		TextView tvItemPrice = (TextView) convertView
				.findViewById(R.id.tvItemPrice);
		TextView tvShopName = (TextView) convertView
				.findViewById(R.id.tvShopName);
		// A sized URL is loaded when a photo URL exists. Otherwise null goes to ImageLoader, which
		// shows the empty-URI drawable and takes the recycled view off its earlier load.
		if (!StringUtils.isBlank(item.getItemPhotoUrl())) {

			final String itemPhotoUrl = StringUtils.sizedUrl(item
					.getItemPhotoUrl());
			ImageLoader.getInstance().displayImage(itemPhotoUrl, ivHomeItem, displayOptions);

		} else {
			ImageLoader.getInstance().displayImage(null, ivHomeItem, displayOptions);
		}

		tvItemName.setText(item.getItemName());
		tvItemPrice.setText(formatPrice(item));
		tvShopName.setText("" + item.getShopName());
		// The shop-name view is hidden when StringUtils.isBlank reports the name blank and shown
		// otherwise. This resets any hidden state left from the cell's previous item.
		if (StringUtils.isBlank(item.getShopName())) {
			tvShopName.setVisibility(View.GONE);
		} else {
			tvShopName.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * The price is not passed through a DecimalFormat: float concatenation gives 12.5 as "12.5"
	 * and 10 as "10.0". It is followed by the yuan label, "/" and the unit.
	 */
	private String formatPrice(ShopItem item) {
		String yuanLabel = ResourceUtils.getText(context, R.string.yuan);
		StringBuffer sb = new StringBuffer();
		String unit = HiXiaoQuApplication.getInstance().getUnitOf(item.getUnitCode());
		return sb.append(item.getPrice() + yuanLabel + "/" + unit).toString();
	}

}
