/*
 * Handles the chat control on a ShopDetailsFragment: logs the tap, then sends a user without a
 * token to login, or starts a chat once shop details are loaded.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class ShopDetailsChatListener implements View.OnClickListener {
	final ShopDetailsFragment fragment;
	
	ShopDetailsChatListener(ShopDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
        // The operate log is added only while the fragment is attached, with shopId as both the
        // log target and the first argument.
        if (fragment.isAdded()) {
            UserLogAct logAct = new UserLogAct();
            logAct.setTid(fragment.shopId);
            logAct.setTn("商家聊天");

            UserLogManager.getInstance(fragment.getActivity()).addOperateLog(fragment.shopId, 
                    105, 2, logAct);
        }

        if (!AppUtils.hasUserToken(fragment.getActivity())) {
            fragment.goToLogin();
        } else {
            // With no shopDetail yet, a toast with the shop_not_init_finish text is shown instead
            // of starting chat.
            if (fragment.shopDetail != null) {
                fragment.startChat();
            } else {
                fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(), R.string.shop_not_init_finish));
            }
        }
	}

}
