/*
 * Lists the user's own shops with photo, name, description, star rating, category and a status
 * line. Rows are recycled, so getView sets every field on each call. A verified shop
 * ("VerifyPass") shows its shop photo and any other shop its identity photo. getShopStatusText
 * turns the verification status into a resource string, and for verified shops it also uses the
 * online status.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.Shop;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.List;

public class MyShopAdapter extends ArrayAdapter<Shop> {
	private final LayoutInflater inflater;
	private Context context;
	private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;

	public MyShopAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	public void setShops(List<Shop> shops) {
		clear();
		if (shops != null) {
			for (Shop shop : shops) {
				add(shop);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item_my_shop, parent, false);
		}

		Shop shop = getItem(position);

		ImageView ivShopPhoto = (ImageView) convertView.findViewById(R.id.ivShopPhoto);
		String strPhotoUrl = null;
		if ("VerifyPass".equals(shop.getShopStatus())) {
			strPhotoUrl = shop.getShopPhotoUrl();
		}
		else {
			strPhotoUrl = shop.getShopIdentPhotoUrl();
		}

		// A blank URL skips loading and clears the view's current image.
		if (!StringUtils.isBlank(strPhotoUrl)) {
			// The URL passes through StringUtils.sizedUrl before loading, and the alpha is set
			// fully opaque on every shown photo.
			ImageLoader.getInstance().displayImage(StringUtils.sizedUrl(strPhotoUrl), ivShopPhoto, displayOptions);
			ivShopPhoto.setAlpha(1.0f);
		}
		else {
			// On a recycled row, cancelling stops a load still running for the previous shop from
			// finishing into this view.
			ImageLoader.getInstance().cancelDisplayTask(ivShopPhoto);
			ivShopPhoto.setImageDrawable(null);
		}

		((TextView) convertView.findViewById(R.id.tvShopName)).setText(shop.getShopName());
		((TextView) convertView.findViewById(R.id.tvShopDesc)).setText(shop.getDesc());
		((RatingBar) convertView.findViewById(R.id.rbStar)).setRating(shop.getShopStar());

		((TextView) convertView.findViewById(R.id.tvShopCategory)).setText(shop.getCategoryName());
		((TextView) convertView.findViewById(R.id.tvShopStatus)).setText(getShopStatusText(shop));

		return convertView;
	}

	/**
	 * VerifyPass with status "Online" gives the online label and with any other status the offline
	 * label; Verifying and VerifyNotPass give their own messages. A blank or unknown status gives
	 * null, which a TextView shows as empty text.
	 */
	private String getShopStatusText(Shop shop) {
		String statusText = null;
		if (!StringUtils.isBlank(shop.getShopStatus())) {
			if (shop.getShopStatus().equals("Verifying")) {
				statusText = ResourceUtils.getText(context, R.string.msg_verifying);
			}
			else {
				if (shop.getShopStatus().equals("VerifyPass")) {
					statusText = ("Online".equals(shop.getStatus()) ? ResourceUtils.getText(context, R.string.shopitem_status_online) : ResourceUtils.getText(context, R.string.shopitem_status_offline));
				}
				else {
					if (shop.getShopStatus().equals("VerifyNotPass")) {
						statusText = ResourceUtils.getText(context, R.string.msg_verify_failed);
					}
				}
			}
		}

		return statusText;
	}
}
