/*
 * On a tap of save, logs the submit action and then guards against a second submission. While an
 * upload is in progress it only shows a busy toast. Otherwise it validates the input and, if
 * valid, saves using the shop's current address and an empty second argument.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class EditShopInfoSaveClickListener implements View.OnClickListener {
	final EditMyShopInfoActivity activity;

	EditShopInfoSaveClickListener(EditMyShopInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 记录用户行为日志
		UserLogAct act = new UserLogAct();
		act.setTid("");
		act.setTn("提交修改的商铺信息");
		UserLogManager.getInstance(activity.getActivity()).addOperateLog(activity.shopId, activity.getPageId(),
				2, act);
		// end addOperateLog

		if (activity.uploading) {
			activity.showLongToast(ResourceUtils.getText(activity.getActivity(), R.string.msg_dealing));
		} else if (activity.validateInput()) {
			activity.saveShopInfo(activity.shop.getShopAddress(), "");
		}
	}

}
