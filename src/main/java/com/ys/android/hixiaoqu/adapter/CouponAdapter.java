/*
 * Shows coupons with a face value, a name, an expiry date and a status image. setCoupons replaces
 * the list, and getView fills each row. The status image comes from a drawable URI chosen by the
 * status string and is loaded through the shared ImageLoader.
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
import com.ys.android.hixiaoqu.util.ImageLoader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.CouponItem;
import com.ys.android.hixiaoqu.util.DateUtil;

import java.util.List;

public class CouponAdapter extends ArrayAdapter<CouponItem> {

	private final LayoutInflater inflater;

	private Context context;
	private DisplayImageOptions displayOptions;

	public CouponAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		// Only the bitmap format is set, so these loads have no loading, empty or failure
		// placeholder.
		displayOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Clears then adds each coupon; a null list leaves the adapter empty.
	 */
	public void setCoupons(List<CouponItem> couponItems) {
		this.clear();
		if (couponItems != null) {
			for (CouponItem p : couponItems) {
				this.add(p);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// If convertView is null then inflate a new view
		// otherwise re-use an existing one.
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.listview_item_coupon, parent,
					false);
		}
		final CouponItem couponItem = getItem(position);

		TextView faceValueBgText = (TextView) view
				.findViewById(R.id.tvFaceValueBg);

		TextView couponName = (TextView) view.findViewById(R.id.tvName);

		TextView couponExpireDate = (TextView) view
				.findViewById(R.id.tvExpireDate);

		TextView faceValueText = (TextView) view.findViewById(R.id.tvFaceValue);

		ImageView statusImg = (ImageView) view.findViewById(R.id.ivStatus);

		// The face value appears twice, in the background text and in the foreground text, both
		// prefixed with the yuan sign.
		faceValueBgText.setText("￥" + couponItem.getFaceValue());

		// Concatenating with empty strings turns the name into a String whatever its type.
		couponName.setText("" + couponItem.getName() + "");

		// The expiry value is formatted from milliseconds with the pattern yyyy-MM-dd and placed
		// after the label.
		couponExpireDate.setText("有效期至："
				+ DateUtil.formatDateMillis(couponItem.getExpireDate(),
						"yyyy-MM-dd"));

		faceValueText.setText("￥" + couponItem.getFaceValue());

		// equals is called on the status, so it must be non-null. "Avai", "Used" and "Expire" each
		// pick their own image, and any other status falls through to a fourth one.
		if (couponItem.getStatus().equals("Avai")) {
			ImageLoader.getInstance().displayImage("drawable://2130837773", statusImg,
					displayOptions);
		} else if (couponItem.getStatus().equals("Used")) {
			ImageLoader.getInstance().displayImage("drawable://2130837777", statusImg,
					displayOptions);
		} else if (couponItem.getStatus().equals("Expire")) {
			ImageLoader.getInstance().displayImage("drawable://2130837774", statusImg,
					displayOptions);
		} else {
			ImageLoader.getInstance().displayImage("drawable://2130837775", statusImg,
					displayOptions);
		}

		return view;
	}

}
