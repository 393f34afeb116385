/*
 * Logs a chat-with-shop action, then takes one of three paths. With no user token it sends the
 * user to login; with a loaded item it opens the chat; otherwise it shows a not-ready toast.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class ShopChatClickListener implements View.OnClickListener {
	final WebViewShopItemDetailActivity activity;

	ShopChatClickListener(WebViewShopItemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 记录用户行为日志
		UserLogAct act = new UserLogAct();
		act.setTid(activity.shopId);
		act.setTn("商家聊天");
		UserLogManager.getInstance(activity.getSelf()).addOperateLog(activity.shopId, 105, 2, act);
		// end addOperateLog

		if (!AppUtils.hasUserToken(activity.getSelf())) {
			activity.gotoLogin();
		} else if (activity.shopItem != null) {
			activity.openChat();
		} else {
			activity.showLongToast(ResourceUtils.getText(activity.getSelf(), R.string.shop_not_init_finish));
		}
	}

}
