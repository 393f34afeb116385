/*
 * Drives the select-all checkbox on the buyer order list: it sets the selection of each unpaid
 * order to match the box, redraws the list and shows the new selected total in yuan.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.widget.CompoundButton;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

class SelectAllCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final OrdersOfBuyerActivity activity;

    SelectAllCheckedListener(OrdersOfBuyerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        // With no orders loaded yet, the change is ignored and the total is not redrawn.
        if (activity.orders != null) {
            for (int i = 0; i < activity.orders.size(); i++) {
                // Orders in other statuses keep their current selection.
                if (activity.orders.get(i).getOrderStatusCode() == AppConstants.ORDER_STATUS_UNPAID) {
                    activity.orders.get(i).setIsSelected(isChecked);
                }
            }
            activity.orderAdapter.notifyDataSetChanged();
            // The total is read from the adapter after the flags change, so it reflects the new
            // selection; it is rounded to cents before the yuan label is added.
            activity.totalPriceView.setText(StringUtils
                    .roundToCents(activity.orderAdapter.getSelectedTotal())
                    + ResourceUtils.getText(activity.thisActivity,
                    R.string.yuan));
        }
    }
}
