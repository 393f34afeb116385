/*
 * On a tap of save, logs the submit action, then uploads the shop only when saveDeliveryFees
 * returns true.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.service.UserLogManager;

class EditDeliveryFeeSaveClickListener implements View.OnClickListener {
	final EditDeliveryFeeActivity activity;

	EditDeliveryFeeSaveClickListener(EditDeliveryFeeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 记录用户行为日志
		UserLogAct act = new UserLogAct();
		act.setTid("");
		act.setTn("提交邮费设置修改");
		UserLogManager.getInstance(activity.asActivity()).addOperateLog(activity.shopId, activity.getRequestCode(),
				2, act);
		// end addOperateLog

		if (activity.saveDeliveryFees()) {
			// buildShopRequest runs only after saveDeliveryFees returned true, so a false return
			// sends nothing.
			activity.uploadShop(activity.buildShopRequest());
		}
	}

}
