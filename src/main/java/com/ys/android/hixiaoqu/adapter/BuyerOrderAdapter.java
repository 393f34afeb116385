/*
 * Shows a buyer's orders as list rows. Each row carries shop name, read state, status text and
 * image, order number, pay type, total, an optional coupon, creation time, a status-specific
 * manage label and time, and a nested grid of item thumbnails. The status code decides which
 * action buttons appear and what they say. Click listeners on the three buttons receive this
 * adapter, the position, the row and the status. Unpaid orders get a checkbox whose listener
 * receives the adapter and the order, and getSelectedTotal sums the totals of the orders marked
 * selected.
 */
package com.ys.android.hixiaoqu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.Order;
import com.ys.android.hixiaoqu.modal.ShopItem;
import com.ys.android.hixiaoqu.task.callback.OrderItemActionListener;
import com.ys.android.hixiaoqu.util.DateUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BuyerOrderAdapter extends ArrayAdapter<Order> {

	/**
	 * These fields hold the views of the row bound most recently. bindActionButtons assigns them
	 * just before updateActionButtons reads them, so that order of calls must be kept.
	 */
	private TextView primaryButton;
	private TextView secondaryButton;
	private TextView tertiaryButton;
	private LinearLayout actionLayout;
	private LayoutInflater inflater;
	private Context context;
	private DisplayImageOptions imageOptions;
	/**
	 * One listener instance serves the thumbnail grids of every row.
	 */
	private ImageLoadingListener imageListener = new FadeInOnceListener();

	OrderItemActionListener callback;

	public BuyerOrderAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_2);
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Replaces the contents. A null list leaves the adapter empty.
	 */
	public void setOrders(List<Order> shops) {
		clear();
		if (shops != null) {
			for (Order s : shops) {
				add(s);
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = null;
		if (convertView == null) {
			v = inflater.inflate(R.layout.listview_item_buyer_order, parent,
					false);
		} else {
			v = convertView;
		}
		Order sItem = getItem(position);
		// checkbox
		bindCheckBox(v, sItem);
		// shop name
		TextView tvShopName = (TextView) v.findViewById(R.id.shopName);
		tvShopName.setText(sItem.getShopName());

		// Order Status Text
		TextView tvOrderStatus = (TextView) v
				.findViewById(R.id.orderStatus);
		tvOrderStatus.setText(sItem.getOrderStatusText(true));

		ImageView tvOrderReadStatus = (ImageView) v.findViewById(R.id.readStatus);
		// Only the exact, case-sensitive string "True" counts as read, giving a read icon and a
		// gray shop name. Any other value, including null, shows the unread icon and a red name.
		if ("True".equals(sItem.getIsRead())) {
			tvOrderReadStatus.setBackgroundResource(R.drawable.ic_read_done);
			tvShopName.setTextColor(Color.GRAY);
		} else {
			tvOrderReadStatus.setBackgroundResource(R.drawable.ic_read_not);
			tvShopName.setTextColor(Color.RED);
		}
		
		// Status image
		ImageView ivOrderStatusImg = (ImageView) v
				.findViewById(R.id.orderStatusImg);
		ivOrderStatusImg.setBackgroundResource(sItem.getOrderStatusImgId());

		// Order SN
		TextView orderSN = (TextView) v.findViewById(R.id.orderSN);
		orderSN.setText(sItem.getOrderNo());

		// payType
		TextView tvPayTyTextView = (TextView) v.findViewById(R.id.payType);
		tvPayTyTextView.setText(sItem.getPayTypeText(context));

		// order total
		TextView tvOrderTotal = (TextView) v
				.findViewById(R.id.orderTotal);
		// The total is rounded by StringUtils.roundToCents, and the R.string.yuan text is appended
		// after it.
		tvOrderTotal.setText(StringUtils.roundToCents(sItem.getTotalPrice())
				+ ResourceUtils.getText(context,
						R.string.yuan));

		// order coupon
		View rlCoupon = v.findViewById(R.id.couponRow);
		// The coupon check ignores case, unlike the read check above. The row is hidden otherwise,
		// so a recycled view does not keep a previous order's coupon.
		if ("True".equalsIgnoreCase(sItem.getHasUsedCoupon())) {
			rlCoupon.setVisibility(View.VISIBLE);
			TextView tvCouponValue = (TextView) v.findViewById(R.id.couponValue);
			tvCouponValue.setText(StringUtils.roundToCents(sItem.getCouponPrice())
					+ ResourceUtils.getText(context,
							R.string.yuan));
		} else {
			rlCoupon.setVisibility(View.GONE);
		}
		// order time
		TextView tvOrderTime = (TextView) v.findViewById(R.id.orderTime);
		// createTime is a numeric string. Long.parseLong throws NumberFormatException on null or
		// non-numeric text.
		tvOrderTime.setText(DateUtil
				.formatChatTime(Long.parseLong(sItem.getCreateTime())));
		
		bindManageInfo(v, sItem);
		//setItemsProfiles
		GridView gvShopItems = (GridView) v.findViewById(R.id.gvItems);
		// A fresh thumbnail adapter is built on every bind, so the grid shows exactly this order's
		// items even in a recycled row.
		ItemThumbnailAdapter siAdapter = new ItemThumbnailAdapter(context);
		
		siAdapter.setItems(sItem.getItems());
		gvShopItems.setAdapter(siAdapter);
		
		// getItems() is dereferenced here, so it must not be null at this point, even though
		// setItems accepts null.
		if(sItem.getItems().size() == 0){
			gvShopItems.setVisibility(View.GONE);
		}else{
			gvShopItems.setVisibility(View.VISIBLE);
		}
		
		// Runs last because it rebinds the shared button fields to this row's views.
		bindActionButtons(position, v, sItem.getOrderStatusCode());
		return v;
	}

	/**
	 * The label is the first element of the string array that TIME_LABELS maps to the status code.
	 * A status with no entry hides the label. The manage time shows only when it is non-null.
	 */
	private void bindManageInfo(View v, Order sItem) {

		TextView tvOrderTimeLable = (TextView) v
				.findViewById(R.id.manageType);
		if (AppConstants.TIME_LABELS
				.get(sItem.getOrderStatusCode()) != null) {
			tvOrderTimeLable
					.setText(AppConstants.TIME_LABELS
							.get(sItem.getOrderStatusCode())[0]);
			tvOrderTimeLable.setVisibility(View.VISIBLE);
		} else {
			tvOrderTimeLable.setVisibility(View.GONE);
		}

		TextView tvOrderTime = (TextView) v.findViewById(R.id.manageTime);
		if(sItem.getMangeTime() != null){
			tvOrderTime.setText(DateUtil
				.formatChatTime(sItem.getMangeTime()));
			tvOrderTime.setVisibility(View.VISIBLE);
		}else{
			tvOrderTime.setVisibility(View.GONE);
		}
	}

	/**
	 * i is the order status code. New listeners replace those left on a recycled row, so a click
	 * always refers to this position and status.
	 */
	private void bindActionButtons(final int position, View v, int i) {
		actionLayout = (LinearLayout) v.findViewById(R.id.nextLayout);
		primaryButton = (TextView) v.findViewById(R.id.nextStepBtn01);
		secondaryButton = (TextView) v.findViewById(R.id.nextStepBtn02);
		tertiaryButton = (TextView) v.findViewById(R.id.nextStepBtn03);
		updateActionButtons(i);

		primaryButton.setOnClickListener(new PrimaryOrderActionListener(this,
				position, v, i));
		secondaryButton.setOnClickListener(new BuyerOrderActionClickListener(
				this, position, v, i));
		tertiaryButton
				.setOnClickListener(new BuyerOrderSecondaryClickListener(this,
						position, v, i));
	}

	private void updateActionButtons(int i) {
		// Made visible first so that a recycled row hidden for a paid order reappears for other
		// statuses.
		actionLayout.setVisibility(View.VISIBLE);

		if (i == AppConstants.ORDER_STATUS_PAID) {
			actionLayout.setVisibility(View.GONE);
		} else if (i == AppConstants.ORDER_STATUS_RECEIVED) {
			primaryButton.setText(getActionLabel(i));
			primaryButton.setVisibility(View.VISIBLE);
			secondaryButton.setVisibility(View.GONE);
			tertiaryButton.setVisibility(View.GONE);
		} else if (i == AppConstants.ORDER_STATUS_SHIPPED) {
			primaryButton.setText(getActionLabel(i));
			primaryButton.setVisibility(View.VISIBLE);
			secondaryButton.setVisibility(View.GONE);
			tertiaryButton.setVisibility(View.GONE);
		} else if (i == AppConstants.ORDER_STATUS_TIMEOUT_CANCELLED) {
			primaryButton.setText(getActionLabel(i));
			primaryButton.setVisibility(View.VISIBLE);
			secondaryButton.setVisibility(View.GONE);
			tertiaryButton.setVisibility(View.GONE);
		} else if (i == AppConstants.ORDER_STATUS_UNPAID) {
			primaryButton.setText(getActionLabel(i));
			primaryButton.setVisibility(View.VISIBLE);
			secondaryButton.setText(ResourceUtils.getText(
					context, R.string.cancle_the_order));
			secondaryButton.setVisibility(View.VISIBLE);
			tertiaryButton.setVisibility(View.GONE);
		} else if (i == AppConstants.ORDER_STATUS_BUYER_CANCELLED) {
			primaryButton.setText(getActionLabel(i));
			primaryButton.setVisibility(View.VISIBLE);
			secondaryButton.setVisibility(View.GONE);
			tertiaryButton.setVisibility(View.GONE);
		} else if (i == AppConstants.ORDER_STATUS_SETTLED) {
			primaryButton.setText(getActionLabel(i));
			primaryButton.setVisibility(View.VISIBLE);
			secondaryButton.setVisibility(View.GONE);
			tertiaryButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Only unpaid orders get the checkbox.
	 */
	private void bindCheckBox(View v, Order sItem) {
		CheckBox cbThisOrder = (CheckBox) v.findViewById(R.id.checkThisOrder);

		if (sItem.getOrderStatusCode() == AppConstants.ORDER_STATUS_UNPAID) {
			cbThisOrder.setVisibility(View.VISIBLE);
			// The listener is attached before setChecked. If restoring the order's stored state
			// changes the box, the new listener fires for this order. A null isSelected leaves the
			// box as the recycled row had it.
			cbThisOrder.setOnCheckedChangeListener(new BuyerOrderCheckedListener(this, sItem));

			if (sItem.getIsSelected() != null) {
				cbThisOrder.setChecked(sItem.getIsSelected());
			}
		} else {
			cbThisOrder.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns null for paid and for any status not listed. The paid branch is empty because its
	 * whole action layout is hidden.
	 */
	private String getActionLabel(int i) {
		String label = null;
		if (i == AppConstants.ORDER_STATUS_PAID) {
		} else if (i == AppConstants.ORDER_STATUS_RECEIVED) {
			label = ResourceUtils.getText(context,
					R.string.delete_the_order);
		} else if (i == AppConstants.ORDER_STATUS_SHIPPED) {
			label = ResourceUtils.getText(context,
					R.string.confirm_received);
		} else if (i == AppConstants.ORDER_STATUS_TIMEOUT_CANCELLED) {
			label = ResourceUtils.getText(context,
					R.string.delete_the_order);
		} else if (i == AppConstants.ORDER_STATUS_UNPAID) {
			label = ResourceUtils.getText(context,
					R.string.pay_the_order);
		} else if (i == AppConstants.ORDER_STATUS_BUYER_CANCELLED) {
			label = ResourceUtils.getText(context,
					R.string.delete_the_order);
		} else if (i == AppConstants.ORDER_STATUS_SETTLED) {
			label = ResourceUtils.getText(context,
					R.string.delete_the_order);
		}

		return label;
	}

	/**
	 * Non-static inner class, so it uses the outer adapter's imageOptions and shared
	 * imageListener.
	 */
	class ItemThumbnailAdapter extends ArrayAdapter<ShopItem> {
		private final LayoutInflater inflater;
		private Context context;

		public ItemThumbnailAdapter(Context _context) {
			super(_context, android.R.layout.simple_list_item_2);
			inflater = (LayoutInflater) _context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			context = _context;
		}

		public void setItems(List<ShopItem> items) {
			clear();
			if (items != null) {
				for (ShopItem item : items) {
					add(item);
				}
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = null;
			if (convertView == null) {
				v = inflater
						.inflate(R.layout.listview_item_images, parent, false);
			} else {
				v = convertView;
			}
			ShopItem item = getItem(position);
			// set item image
			ImageView ivShopImage = (ImageView) v.findViewById(R.id.ivItem);
			// A load starts only when the cell has the image view and the item has a non-blank
			// photo URL. The URL first passes through StringUtils.sizedUrl.
			if (ivShopImage != null
					&& !StringUtils.isBlank(item.getItemPhotoUrl())) {
				String imageUrl = StringUtils.sizedUrl(item.getItemPhotoUrl());
				ImageLoader.getInstance().displayImage(imageUrl, ivShopImage, imageOptions, imageListener);
			}
			return v;
		}
	}
	
	/**
	 * displayedUrls is static, so an image fades in only the first time its URL completes loading
	 * in any adapter instance. Later loads of the same URL appear without animation. The list is
	 * wrapped with Collections.synchronizedList, grows with each distinct URL, and contains()
	 * scans it linearly.
	 */
	private static class FadeInOnceListener extends SimpleImageLoadingListener {
		static final List<String> displayedUrls = Collections.synchronizedList(new LinkedList<String>());
		
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
			// A null bitmap is skipped, so a failed load never records its URL.
			if(bitmap != null){
				ImageView iv = (ImageView)view;
				boolean firstTime = !displayedUrls.contains(imageUri);
				if(firstTime){
					FadeInBitmapDisplayer.animate(iv, 500);
					displayedUrls.add(imageUri);
				}
			}
		}

	}

	/**
	 * Only orders whose isSelected is Boolean.TRUE count, and null means unselected. For example,
	 * selected 10.0, unselected 5.5 and selected 2.0 give 12.0. An empty adapter returns 0.0.
	 */
	public Double getSelectedTotal() {
		Double total = 0d;
		int count = this.getCount();
		for (int i = 0; i < count; i++) {
			if (Boolean.TRUE.equals(this.getItem(i).getIsSelected())) {
				total+=this.getItem(i).getTotalPrice();
			}
		}
		return total;
	}

	public void setCallback(OrderItemActionListener callback) {
		this.callback = callback;
	}
}
