/*
 * Reacts to a pick in the order-history dropdown. It applies the chosen text to the filter view,
 * stores the picked item, reloads the list, and then writes an operation log entry that names the
 * filter text.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.view.dropdownlist.BaseView;

class BusinessHistoryFilterListener implements BaseView.DropdownSelectListener {

	final BusinessHistoryActivity activity;

	BusinessHistoryFilterListener(BusinessHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(int position, String text) {
		BusinessHistoryActivity.applyFilter(activity, activity.filterView, text);
		// The stored item is looked up by position in the filter view, while applyFilter is given
		// the shown text; both are set before reloadData runs.
		activity.selectedFilter = activity.filterView.getItem(position);
		activity.reloadData();

		UserLogAct act = new UserLogAct();
		act.setTid("");
		act.setTn("选择了订单时间过滤条件" + text);
		UserLogManager.getInstance(activity.getContext()).addOperateLog(activity.businessId, activity.getLogType(),
				2, act);
	}

}
