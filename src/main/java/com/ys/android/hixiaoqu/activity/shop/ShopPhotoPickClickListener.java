/*
 * On tap, logs a choose-shop-photo action under the shop id and page id, then opens the activity's
 * image chooser.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.service.UserLogManager;

class ShopPhotoPickClickListener implements View.OnClickListener {
	final EditMyShopInfoActivity activity;

	ShopPhotoPickClickListener(EditMyShopInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 记录用户行为日志
		UserLogAct act = new UserLogAct();
		act.setTid("");
		act.setTn("选择商店照片");
		UserLogManager.getInstance(activity.getActivity()).addOperateLog(activity.shopId, activity.getPageId(),
				2, act);
		// end addOperateLog

		activity.showImageChooser();
	}

}
