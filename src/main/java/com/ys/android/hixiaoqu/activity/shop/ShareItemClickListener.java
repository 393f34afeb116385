/*
 * On a share tap from the native item detail screen, logs a share operation for the item. It then
 * hands a formatted share text, two values read from the activity and the activity's social
 * service to ShareHelper.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.Intent;
import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.ShareHelper;

class ShareItemClickListener implements View.OnClickListener {
    final NativeShopItemDetailActivity activity;

    ShareItemClickListener(NativeShopItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserLogAct userLogAct = new UserLogAct();
        userLogAct.setTid(activity.shopItemId);
        userLogAct.setTn("分享");
        // The item id goes where the other operation logs pass a user id. 104 goes where they pass
        // activity.getPageId(), and 2 is the same operation type the contact logs use.
        UserLogManager.getInstance(activity).addOperateLog(
                activity.shopItemId, 104, 2, userLogAct);
        // The share text is the share_content_item string filled in with the item's name.
        shareContent(ResourceUtils.getFormattedString(activity,
                    R.string.share_content_item, activity.shopItemName));
    }

    private void shareContent(String content) {
        String imgUrl = activity.getItemName();
        String contentURL = activity.getItemId();
        ShareHelper.share(content, activity.socialService, activity, contentURL,
                imgUrl);
    }

    private void shareViaChooser(String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, ResourceUtils.getText(activity, R.string.title_share));
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(Intent.createChooser(intent,
                activity.getTitle()));
    }
}
