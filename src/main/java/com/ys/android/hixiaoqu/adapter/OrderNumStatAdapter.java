/*
 * Fills a grid of order-status cells from a list of OrderNumStatistic values, each cell holding an
 * icon, a status label and a count badge. The simpleMode flag chooses between two label variants
 * from AppConstants.ORDER_STATUS_LABELS. For the paid, shipped and received statuses it also
 * chooses between two icons. getView reads the flag on every call, so it must be set before the
 * grid draws. Icons are fetched through ImageLoader with options built once in the constructor.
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
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.modal.OrderNumStatistic;

import java.util.List;

public class OrderNumStatAdapter extends ArrayAdapter<OrderNumStatistic> {

	private Context context;
    private final LayoutInflater inflater;

    private DisplayImageOptions displayOptions;

    private boolean simpleMode;

    public boolean getSimpleMode() {
        return simpleMode;
    }

    /**
     * Only stores the flag; cells already on screen change the next time getView runs, e.g. after
     * notifyDataSetChanged.
     */
    public void setSimpleMode(boolean simpleMode) {
        this.simpleMode = simpleMode;
    }


    public OrderNumStatAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_2);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        // Caches in memory and on disk, honours EXIF orientation, and decodes to RGB_565, which
        // uses two bytes per pixel and has no alpha channel.
        displayOptions =  new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public void setStatistics(List<OrderNumStatistic> orderNumStatistics) {
        // Replaces the contents; a null list leaves the grid empty.
        clear();
        if (orderNumStatistics != null) {
        	for (OrderNumStatistic orderNumStatistic : orderNumStatistics){
        		add(orderNumStatistic);
            }
        }
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call and convertView is not reused, so nothing from a
        // previous status carries over.
        convertView = inflater.inflate(R.layout.grid_item_order_stat, parent, false);

        OrderNumStatistic orderNumStatistic = getItem(position);

        ImageView ivOrderStatus = (ImageView) convertView.findViewById(R.id.ivOrderStatus);
        TextView tvOrderStatusName = (TextView) convertView.findViewById(R.id.tvOrderStatusName);

        loadStatusIcon(orderNumStatistic, ivOrderStatus);
        // Index 0 of the label array is used in simple mode and index 1 otherwise. A non-numeric
        // status makes Integer.valueOf throw NumberFormatException. A status with no entry makes
        // get return null, and indexing that null throws NullPointerException.
        if (simpleMode) {
            tvOrderStatusName.setText(AppConstants.ORDER_STATUS_LABELS.get(Integer.valueOf(orderNumStatistic.getOrderStatus()))[0]);
        } else {
            tvOrderStatusName.setText(AppConstants.ORDER_STATUS_LABELS.get(Integer.valueOf(orderNumStatistic.getOrderStatus()))[1]);
        }

        TextView tvOrderCountMsgText = (TextView) convertView.findViewById(R.id.tvOrderCountMsgText);

        // The count is shown only when it is above zero and the status is not received: a count of
        // 3 while paid shows "3", while a count of 3 when received, or a count of 0, hides the
        // badge. INVISIBLE keeps its space, so the cell layout does not shift.
        if (orderNumStatistic.getCount() > 0) {
            if (!orderNumStatistic.getOrderStatus().equals(AppConstants.ORDER_STATUS_RECEIVED.toString())) {
                tvOrderCountMsgText.setText(orderNumStatistic.getCount().toString());
                tvOrderCountMsgText.setVisibility(View.VISIBLE);
            } else {
                tvOrderCountMsgText.setVisibility(View.INVISIBLE);
            }

        } else {
            tvOrderCountMsgText.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    // Icons are loaded from drawable resource ids given as image URIs.
    private void loadStatusIcon(OrderNumStatistic item, ImageView ivOrderStatus) {
        // Statuses are matched by comparing the item's string with each constant's toString().
        // Unpaid and settled use one icon in both modes, and a status that matches none leaves the
        // icon as inflated.
        if (item.getOrderStatus().equals(AppConstants.ORDER_STATUS_UNPAID.toString())) {
            ImageLoader.getInstance().displayImage("drawable://2130837726", ivOrderStatus, displayOptions);
        } else if (item.getOrderStatus().equals(AppConstants.ORDER_STATUS_PAID.toString())) {
            if (simpleMode)	{
                ImageLoader.getInstance().displayImage("drawable://2130837993", ivOrderStatus, displayOptions);
            } else {
                ImageLoader.getInstance().displayImage("drawable://2130837727", ivOrderStatus, displayOptions);
            }
        } else if (item.getOrderStatus().equals(AppConstants.ORDER_STATUS_SHIPPED.toString())) {
            if (simpleMode)	{
                ImageLoader.getInstance().displayImage("drawable://2130837571", ivOrderStatus, displayOptions);
            } else {
                ImageLoader.getInstance().displayImage("drawable://2130838087", ivOrderStatus, displayOptions);
            }
        } else if (item.getOrderStatus().equals(AppConstants.ORDER_STATUS_RECEIVED.toString())) {
            if (simpleMode)	{
                ImageLoader.getInstance().displayImage("drawable://2130837666", ivOrderStatus, displayOptions);
            } else {
                ImageLoader.getInstance().displayImage("drawable://2130837625", ivOrderStatus, displayOptions);
            }
        } else if (item.getOrderStatus().equals(AppConstants.ORDER_STATUS_SETTLED.toString())) {
            ImageLoader.getInstance().displayImage("drawable://2130837981", ivOrderStatus, displayOptions);
        }
    }



}
