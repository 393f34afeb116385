/*
 * On a share click for a shop, logs a share operation for the shop id. It then builds the share
 * message from a formatted string resource with the shop name and hands it to ShareHelper along
 * with the activity's share service and two detail values.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.ShareHelper;

class ShopInfoShareClickListener implements View.OnClickListener {

    final ShopInfoAcitivity activity;

    ShopInfoShareClickListener(ShopInfoAcitivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        UserLogAct userLogAct = new UserLogAct();
        userLogAct.setTid(activity.shopId);
        userLogAct.setTn("分享");
        // Codes 105 and 2 are passed as they stand; the log act carries the shop id and the share
        // label.
        UserLogManager.getInstance(activity).addOperateLog(activity.shopId, 105, 2, userLogAct);

        String mess = ResourceUtils.getFormattedString(activity, R.string.share_content_item, activity.shopName);
        shareShop(mess);
    }

    private void shareShop(String message) {
        // The getDetailTitle value goes in as contentUrl and the getDetailSubtitle value as
        // imageUrl. ShareHelper receives the image URL before the content URL.
        String contentUrl = activity.getDetailTitle();
        String imageUrl = activity.getDetailSubtitle();
        ShareHelper.share(message, activity.shareService, activity, imageUrl, contentUrl);
    }
}
