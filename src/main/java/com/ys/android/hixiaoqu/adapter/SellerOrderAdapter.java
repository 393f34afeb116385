/*
 * Binds Order objects to seller order rows: status text and icon, creation time, read marker,
 * total, optional coupon value, order number and item count. setItems loads the orders, getView
 * fills a recycled or new row, and bindManageInfo adds the handling label and time. Every optional
 * view is set to shown or hidden on each bind, so a recycled row does not keep another order's
 * state.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.Order;
import com.ys.android.hixiaoqu.util.DateUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

import java.util.List;

public class SellerOrderAdapter extends ArrayAdapter<Order> {
	private Context context;
	private LayoutInflater inflater;

	public SellerOrderAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
		this.context = context;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Clears, then adds each order in list order; a null list leaves the adapter empty.
	 */
	public void setItems(List<Order> orders) {
		clear();
		if (orders != null) {
			for (Order order : orders) {
				add(order);
			}
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null)
			view = inflater.inflate(R.layout.listview_item_seller_order,
					parent, false);
		else
			view = convertView;

		Order o = getItem(position);
		TextView status = (TextView) view.findViewById(R.id.orderStatus);
		status.setText(o.getOrderStatusText(false));
		ImageView statusImg = (ImageView) view
				.findViewById(R.id.orderStatusImg);
		statusImg.setBackgroundResource(o.getOrderStatusImgId());
		TextView orderTime = (TextView) view.findViewById(R.id.orderTime);
		// createTime must hold a decimal long; otherwise Long.parseLong throws
		// NumberFormatException and the row fails to bind.
		orderTime.setText(DateUtil.formatChineseDateTime(Long.parseLong(o.getCreateTime())));
		
		ImageView readStatus = (ImageView) view.findViewById(R.id.readStatus);
		// Only the exact string "True" marks the order read, with a gray time; anything else, null
		// included, gives the unread icon and a red time.
		if("True".equals(o.getIsRead())) {
			readStatus.setBackgroundResource(R.drawable.ic_read_done);
			orderTime.setTextColor(Color.GRAY);
		} else {
			readStatus.setBackgroundResource(R.drawable.ic_read_not);
			orderTime.setTextColor(Color.RED);
		}
		
		TextView orderAmount = (TextView) view.findViewById(R.id.orderAmount);
		orderAmount.setText(o.getTotalPrice() + ResourceUtils.getText(context, R.string.yuan));
		// coupon face value
		View couponRow = view.findViewById(R.id.couponRow);
		// Unlike the read check, case is ignored here, so "true" or "TRUE" also shows the coupon
		// row.
		if ("True".equalsIgnoreCase(o.getHasUsedCoupon())) {
			couponRow.setVisibility(View.VISIBLE);
			TextView couponValue = (TextView) view
					.findViewById(R.id.couponValue);
			couponValue.setText(o.getCouponFaceValue() + ResourceUtils.getText(context, R.string.yuan));
		} else {
			couponRow.setVisibility(View.GONE);
		}
		TextView orderSN = (TextView) view.findViewById(R.id.orderSN);
		orderSN.setText(o.getOrderNo());
		TextView orderCount = (TextView) view.findViewById(R.id.orderItemCount);
		// getItems must not return null; the count becomes text by string concatenation.
		orderCount.setText(o.getItems().size() + "");

		bindManageInfo(view, o);
		return view;
	}

	private void bindManageInfo(View view, Order o) {
		TextView manageTxt = (TextView) view.findViewById(R.id.manageType);

		// When TIME_LABELS has an entry for the status code, element 1 of that entry is the label
		// shown; without an entry the label is hidden.
		if (AppConstants.TIME_LABELS.get(o.getOrderStatusCode()) != null) {
			manageTxt.setText(AppConstants.TIME_LABELS.get(o
					.getOrderStatusCode())[1]);
			manageTxt.setVisibility(View.VISIBLE);
		} else
			manageTxt.setVisibility(View.GONE);

		TextView manageTime = (TextView) view.findViewById(R.id.manageTime);

		if (o.getMangeTime() != null) {
			manageTime.setText(DateUtil.formatChatTime(o.getMangeTime()));
			manageTime.setVisibility(View.VISIBLE);
		} else
			manageTime.setVisibility(View.GONE);

	}

}
