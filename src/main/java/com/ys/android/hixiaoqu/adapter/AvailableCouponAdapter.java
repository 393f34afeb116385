/*
 * Shows coupon items in a list, filling each row with face value, expiry date, name and a
 * usage-range line. setCoupons replaces the adapter's contents. getView then recycles or inflates
 * the row and sets its height from the screen width, which is read once in the constructor.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.CouponItem;
import com.ys.android.hixiaoqu.util.DateUtil;
import com.ys.android.hixiaoqu.util.NetworkUtil;

import java.util.List;

public class AvailableCouponAdapter extends ArrayAdapter<CouponItem> {

	private final LayoutInflater inflater;
	private int screenWidth;
	/**
	 * Row height as a fraction of screen width: on a 1080 px wide screen a row becomes (int)(1080
	 * * 0.3562) = 384 px.
	 */
	private float heightRatio = 0.3562f;

	private Context context;
	private DisplayImageOptions displayOptions;

	public AvailableCouponAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		displayOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Read once, so a later rotation is not seen; a width of 0 or less leaves row heights to
		// the layout file.
		screenWidth = NetworkUtil.getScreenWidth(context);
	}

	public void setCoupons(List<CouponItem> items) {
		// Clearing first makes this a full replace; a null list leaves the adapter empty.
		clear();
		if (items != null) {
			for (CouponItem m : items) {
				add(m);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item_avaliable_coupon,
					parent, false);
		}
		final CouponItem item = getItem(position);
		TextView tvFaceValue = (TextView) convertView
				.findViewById(R.id.tvFaceValue);
		TextView tvDate = (TextView) convertView.findViewById(R.id.validateDate);
		TextView tvName = (TextView) convertView.findViewById(R.id.tvCouponName);
		TextView tvRange = (TextView) convertView.findViewById(R.id.couponRange);

		// Long values get a smaller font: "100" (3 characters) is drawn at 60sp, "1000" (4
		// characters) at 45sp.
		if(item.getFaceValue().toString().length()>3){
			tvFaceValue.setTextSize(TypedValue.COMPLEX_UNIT_SP,45);
		}else{
			tvFaceValue.setTextSize(TypedValue.COMPLEX_UNIT_SP,60);
		}
		tvFaceValue.setText(item.getFaceValue().toString());
		// The expiry time is passed to DateUtil as milliseconds and shown in year.month.day form
		// after the prefix.
		tvDate.setText("有效期：" + DateUtil.formatDateMillis(item.getExpireDate(), "yyyy.MM.dd"));
		tvName.setText(item.getName());
		tvRange.setText(formatUsedRange(item.getUsedRange()));

		if (screenWidth > 0) {
			// Changes the existing LayoutParams object in place on every bind, so recycled rows
			// are resized too.
			convertView.getLayoutParams().height = (int) (screenWidth * heightRatio);
		}
		return convertView;
	}

	/**
	 * Returns the same fixed label whatever usedRange holds, so every row shows the same range
	 * text.
	 */
	private String formatUsedRange(String usedRange) {
		return "适用范围：所有";
	}

}
