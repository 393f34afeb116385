/*
 * Opens an order list filtered to the order status of the tapped statistics row: the seller's
 * orders normally, the buyer's orders in buyer mode.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.ys.android.hixiaoqu.activity.shop.OrdersOfBuyerActivity;
import com.ys.android.hixiaoqu.activity.shop.OrdersOfSellerActivity;
import com.ys.android.hixiaoqu.modal.OrderNumStatistic;

class OrderStatisticClickListener  implements AdapterView.OnItemClickListener {
	
	final BuySellCenterActivity activity;

	OrderStatisticClickListener(BuySellCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps are ignored while no statistics are loaded; otherwise the position must fall within
		// orderNumStats, because get is called without a range check.
		if(activity.orderNumStats!=null && activity.orderNumStats.size()>0)
        {
			OrderNumStatistic st = activity.orderNumStats.get(position);
            if (st != null)
            {
                Log.d("hixiaoqu", "st.getOrderStatus()).intValue():" + st.getOrderStatus());
                // When buyerMode is true the target is OrdersOfBuyerActivity, otherwise
                // OrdersOfSellerActivity, and both branches send identical extras.
                if (!activity.buyerMode)
                {
                    Intent intent = new Intent();
                    // 使用extra参数指定过滤条件
                    intent.putExtra("has_data_to_filter", true);
                    // The filter is a one-element int array, so a row whose status is 3 sends {3}.
                    intent.putExtra("by_type_filter", new int[]
                        {Integer.valueOf(st.getOrderStatus()).intValue()});
                    // Both boolean flags are always set to true, whichever list is opened.
                    intent.putExtra("show_order_without_filter", true);
                    intent.setClass(activity, OrdersOfSellerActivity.class);
                    activity.startActivity(intent);
                }
                else
                {
                    Intent intent = new Intent();
                    // 使用extra参数指定过滤条件
                    intent.putExtra("has_data_to_filter", true);
                    intent.putExtra("by_type_filter", new int[]
                        {Integer.valueOf(st.getOrderStatus()).intValue()});
                    intent.putExtra("show_order_without_filter", true);
                    intent.setClass(activity, OrdersOfBuyerActivity.class);
                    activity.startActivity(intent);
                }
            }
        }
    }
}
