/*
 * Logs a share action for the shown item. Once the item has loaded, it builds share text from the
 * item name and passes that text, a share link and the cover photo URL to ShareHelper.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.util.Log;
import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.ShareHelper;

class ShareClickListener implements View.OnClickListener {
	final WebViewShopItemDetailActivity activity;

	ShareClickListener(WebViewShopItemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 记录用户行为日志
		UserLogAct act = new UserLogAct();
		act.setTid(activity.shopItemId);
		act.setTn("分享");
		UserLogManager.getInstance(activity)
				.addOperateLog(activity.shopItemId, 104, 2, act);
		// end addOperateLog

		if (activity.shopItem != null) {
			share(ResourceUtils.getFormattedString(activity, R.string.share_content_item, activity.shopItem.getItemName()));
		}
	}

	/**
	 * Builds the share URL by appending buildQuery(true) to the item's share URL. It is called
	 * only when shopItem is non-null, because it reads the item directly.
	 */
	private void share(String content) {
		Log.d("hixiaoqu", "WebViewShopItemDetailActivity.shareByUmeng");
		String itemCoverPhotoUrl = activity.shopItem.getItemCoverPhotoUrl();
		String shareUrl = activity.shopItem.getShareUrl() + activity.buildQuery(true);
		ShareHelper.share(content, activity.shareService, activity, shareUrl, itemCoverPhotoUrl);
	}

}
