/*
 * Handles removal of a photo from the item editor's grid. Each removal is logged and marks the
 * item changed. A path containing "http:" then asks for confirmation and hands over to
 * DeletePhotoCallback; any other path only refreshes the grid adapter and its height, with no
 * further call.
 */
package com.ys.android.hixiaoqu.activity.shop;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.view.adapter.OnItemDeleteListener;

class PhotoDeleteCallback implements OnItemDeleteListener {
    final EditShopItemActivity activity;

	PhotoDeleteCallback(EditShopItemActivity act) {
		activity = act;
	}

	@Override
	public void delete(String path) {

		UserLogAct linkmsg = new UserLogAct();
		linkmsg.setTid(path);
		linkmsg.setTn("删除商品图片");
		UserLogManager.getInstance(activity.getActivity()).addOperateLog(activity.itemId,
				activity.getPageId(), 2, linkmsg);

		// Set before the confirm dialog appears, so it stays set even if the deletion is never
		// confirmed.
		activity.changed = true;
		if (path.contains("http:")) {
			String title = ResourceUtils.getText(activity.getActivity(), R.string.confirm_title_detelenow);
			String format = ResourceUtils.getText(activity.getActivity(), R.string.confirm_message_deletenow);
			DeletePhotoCallback deleteCallback = new DeletePhotoCallback(this, path);
			DialogUtil.showEffectDialog(activity.getActivity(), title, format, false, deleteCallback,
					null).show();
		} else {
			activity.photoAdapter.notifyDataSetChanged();
			activity.updateGridHeight();
		}
	}
}
