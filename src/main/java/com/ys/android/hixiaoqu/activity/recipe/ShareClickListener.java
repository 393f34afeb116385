/*
 * Shares the recipe shown in a RecipeDetailActivity. Each click formats the share text from a
 * string resource with the recipe name, then passes it to ShareHelper together with the activity's
 * share service, detail page URL and cover URL.
 */
package com.ys.android.hixiaoqu.activity.recipe;

import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.ShareHelper;

/**
 * share button click listener
 */
class ShareClickListener implements View.OnClickListener {

    final RecipeDetailActivity activity;

    ShareClickListener(RecipeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String shareContent = ResourceUtils.getFormattedString(activity.getSelf(),
                R.string.share_content_item, activity.recipeName);
        share(shareContent);
    }

    private void share(String shareContent) {
        ShareHelper.share(shareContent, activity.shareService, activity.getSelf(), activity.detailUrl,
                activity.coverUrl);
    }
}
