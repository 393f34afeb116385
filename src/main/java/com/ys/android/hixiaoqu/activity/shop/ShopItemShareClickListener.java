/*
 * Shares a shop item. A click logs a share operation for the item id, formats the message with the
 * item name and passes it to ShareHelper with the activity's share service. A second helper builds
 * a plain-text send chooser from a message.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.ShareHelper;

class ShopItemShareClickListener implements View.OnClickListener {

    final ShopItemDetailActivity activity;

    ShopItemShareClickListener(ShopItemDetailActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        UserLogAct userLogAct = new UserLogAct();
        userLogAct.setTid(activity.shopItemId);
        userLogAct.setTn("分享");
        // Uses 104, the same code the cart listener logs for items, with 2 as the third argument.
        UserLogManager.getInstance(activity).addOperateLog(activity.shopItemId, 104, 2, userLogAct);
        String mess = ResourceUtils.getFormattedString(activity, R.string.share_content_item, activity.shopItemName);
        shareToPlatform(mess);
    }

    private void shareToPlatform(String message) {
        // The title value goes in as contentUrl and the subtitle as imageUrl; ShareHelper takes
        // the image URL before the content URL.
        String contentUrl = activity.getDetailTitle();
        String imageUrl = activity.getDetailSubtitle();
        ShareHelper.share(message, activity.shareService, activity, imageUrl, contentUrl);
    }

    /**
     * Builds an ACTION_SEND intent with a text/plain body and the share title as subject.
     * FLAG_ACTIVITY_NEW_TASK is set on that inner intent, and the system chooser opens titled with
     * the activity's title.
     */
    private void startShareChooser(String message) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, ResourceUtils.getText(activity, R.string.title_share));
        shareIntent.putExtra(Intent.EXTRA_TEXT, message);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(Intent.createChooser(shareIntent, activity.getTitle()));
    }
}
