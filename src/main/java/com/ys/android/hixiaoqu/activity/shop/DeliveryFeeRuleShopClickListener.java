/*
 * On tap, logs an operation entry for choosing shop-level delivery fee rules under the shop id and
 * the activity's request code, then switches the activity to the shop rule through selectShopRule.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.service.UserLogManager;

class DeliveryFeeRuleShopClickListener implements View.OnClickListener {
	final EditDeliveryFeeActivity activity;

	DeliveryFeeRuleShopClickListener(EditDeliveryFeeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 记录用户行为日志
		UserLogAct act = new UserLogAct();
		act.setTid("");
		act.setTn("设置邮费规则为商店设置");
		UserLogManager.getInstance(activity.asActivity()).addOperateLog(activity.shopId, activity.getRequestCode(),
				2, act);
		// end addOperateLog

		activity.selectShopRule();
	}
}
