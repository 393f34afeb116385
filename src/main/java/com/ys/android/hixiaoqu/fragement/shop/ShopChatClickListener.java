/*
 * Click handler for chatting with the shop: logs the click, then sends a guest to login, or opens
 * chat once the item has loaded.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class ShopChatClickListener implements View.OnClickListener {

	final ShopItemDetailFragment fragment;

	ShopChatClickListener(final ShopItemDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.isAdded()) {
			final String id = fragment.shopId;
			final String title = "商家聊天";
			UserLogAct log = new UserLogAct();
			log.setTid(id);
			log.setTn(title);
			UserLogManager.getInstance(fragment.getActivity())
					.addOperateLog(fragment.shopId, 105, 2, log);
		}

		// The log is written before this check, so a click is logged even when the user is then
		// sent to login.
		if (!AppUtils.hasUserToken(fragment.getActivity())) {
			fragment.goToLogin();
		} else {
			// Chat needs the loaded shopItem; before it arrives the user gets a "not ready" toast.
			if (fragment.shopItem != null) {
				fragment.openChat();
			} else {
				fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(),
						R.string.shop_not_init_finish));
			}
		}
	}
}
