/*
 * Applies an order-type choice from the dropdown in the business history screen: updates the
 * label, stores the value for the chosen index, reloads orders, then logs the choice with its
 * display text.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.view.dropdownlist.BaseView;

class OrderTypeFilterListener implements BaseView.DropdownSelectListener {

    final BusinessHistoryActivity activity;

    OrderTypeFilterListener(BusinessHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int index, String displayInfo) {
        activity.updateOrderTypeText(activity.orderTypeView, displayInfo);
        // The index is mapped through the view's values rather than used directly, and the result
        // is stored before reloadOrders is called.
        activity.orderType = activity.orderTypeView.getValue(index);
        activity.reloadOrders();

        UserLogAct act = new UserLogAct();
        act.setTid("");
        act.setTn("选择了订单类型过滤条件" + displayInfo);
        UserLogManager.getInstance(activity.getActivity())
                .addOperateLog(activity.shopId, activity.getPageId(), 2, act);
    }
}
