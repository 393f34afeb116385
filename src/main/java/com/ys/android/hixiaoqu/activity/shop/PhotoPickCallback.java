/*
 * Click handler for the item editor's photo grid: it logs a photo-pick operation with an empty
 * target id against the item and page, then opens the activity's photo picker.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.view.adapter.ItemClickListener;

class PhotoPickCallback implements ItemClickListener {
    final EditShopItemActivity activity;

	PhotoPickCallback(EditShopItemActivity act) {
		activity = act;
	}

	@Override
	public void onItemClick() {
		UserLogAct linkmsg = new UserLogAct();
		linkmsg.setTid("");
		linkmsg.setTn("选择商品图片");
		UserLogManager.getInstance(activity.getActivity()).addOperateLog(activity.itemId,
				activity.getPageId(), 2, linkmsg);

		activity.openPhotoPicker();
	}
}
