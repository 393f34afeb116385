/*
 * Shares a shop from its web info page: each click is logged under the shop id, and when details
 * are loaded the share title, icon and link are built from them and handed to ShareHelper with the
 * activity's share service.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.UserLogAct;
import com.ys.android.hixiaoqu.service.UserLogManager;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.ShareHelper;

class ShareShopClickListener implements View.OnClickListener {

    final WebViewShopInfoAcitivity activity;

    ShareShopClickListener(WebViewShopInfoAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UserLogAct act = new UserLogAct();
        act.setTid(activity.shopId);
        act.setTn("分享");
        UserLogManager.getInstance(activity.getActivity())
                .addOperateLog(activity.shopId, 104, 2, act);

        // Until ShopDetailHistoryCallback sets shopDetail, sharing is skipped without notice.
        if (activity.shopDetail != null) {
            // The title comes from the share_content_item format filled with the shop name.
            String titleContent = ResourceUtils.getFormattedString(activity.getActivity(), R.string.share_content_item, activity.shopDetail.getShopName());
            this.share(titleContent);
        }
    }

    /**
     * Reads shopDetail again without checking it, so it is only called after the null check in
     * onClick.
     */
    private void share(String titleContent){
        String iconUrl = activity.shopDetail.getShopPhotoUrl();
        String url = activity.shopDetail.getShareUrl();
        // The output of buildShareQuery(true) is concatenated onto getShareUrl() as is.
        url += activity.buildShareQuery(true);
        ShareHelper.share(titleContent, activity.shareService, activity.getActivity(), url, iconUrl);
    }
}
