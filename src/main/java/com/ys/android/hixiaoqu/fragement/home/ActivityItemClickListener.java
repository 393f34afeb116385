/*
 * Opens the target of a tapped activity item from the index tab fragment. A click does nothing
 * unless the item exists and has a non-blank activity id. A content type of exactly "Apk" hands
 * the item's target URL to the system as an ACTION_VIEW intent. Any other type opens
 * CommonWebviewActivity on an activity detail link built from the item's id, with the item name as
 * title.
 */
package com.ys.android.hixiaoqu.fragement.home;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.ys.android.hixiaoqu.activity.CommonWebviewActivity;
import com.ys.android.hixiaoqu.url.DetailLinks;
import com.ys.android.hixiaoqu.modal.ActivityItem;
import com.ys.android.hixiaoqu.util.StringUtils;

class ActivityItemClickListener implements View.OnClickListener {

    final IndexTabFragement indexFragment;
    final ActivityItem activityItem;

    ActivityItemClickListener(IndexTabFragement fragement, ActivityItem actItem) {
        this.indexFragment = fragement;
        this.activityItem = actItem;
    }

    @Override
    public void onClick(View v) {

        // Checks for a null item as well as a blank id, so launchActivityItem can use activityItem
        // without further null checks.
        if (hasActivityId()) {
            launchActivityItem();
        }

    }

    private void launchActivityItem() {
        if (isApkTarget()) {
            Log.d("hixiaoqu", "startActivityActivity apk,url:"
                    + activityItem.getTargetUrl());
            Uri uri = Uri.parse(activityItem.getTargetUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            indexFragment.startActivity(intent);
        } else {// Activity模式
            // The page URL is DetailLinks.activityDetail, then "=", then the id; for an id of 42
            // it ends in "=42".
            String activityPage = DetailLinks.activityDetail + "="
                    + activityItem.getActivityId();
            Log.d("hixiaoqu", "startActivityActivity activityDetailUrl:"
                    + activityPage);
            Intent intent = new Intent();
            intent.putExtra("mvUrl", activityPage);
            intent.putExtra("mvTitle", activityItem.getActivityName());
            intent.putExtra("isHideActionBar", false);
            intent.setClass(indexFragment.getActivity(),
                    CommonWebviewActivity.class);
            indexFragment.startActivity(intent);
        }
    }

    /**
     * The match is case-sensitive: "Apk" gives true, while "apk", a blank value or null give false
     * and fall through to the web view branch.
     */
    private boolean isApkTarget() {
        return activityItem.getContentType() != null
                && !StringUtils.isBlank(activityItem.getContentType())
                ? activityItem.getContentType().equals("Apk") : false;
    }

    private boolean hasActivityId() {
        return activityItem != null
                && !StringUtils.isBlank(activityItem.getActivityId());
    }

}
