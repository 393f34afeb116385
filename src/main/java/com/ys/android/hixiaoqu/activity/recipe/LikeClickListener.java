/*
 * Click handler for the like button of a RecipeDetailActivity. While a like request is pending it
 * only shows a toast; otherwise it asks the activity to switch to the opposite of the current like
 * state.
 */
package com.ys.android.hixiaoqu.activity.recipe;

import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * Like click listener
 */
class LikeClickListener implements View.OnClickListener {

    final RecipeDetailActivity activity;

    LikeClickListener(RecipeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.likePending) {
            activity.showLongToast(ResourceUtils.getText(activity.getSelf(),
                    R.string.msg_dealing));
            return;
        }

        if (activity.liked) {
            activity.toggleLike(false);
        } else {
            activity.toggleLike(true);
        }
    }
}
