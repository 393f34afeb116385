/*
 * Click handler for the favorite button of a RecipeDetailActivity. While a favorite request is
 * still pending it only shows a toast; otherwise it asks the activity to switch to the opposite of
 * the current favorite state.
 */
package com.ys.android.hixiaoqu.activity.recipe;

import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * favorite click listener <br>
 */
class FavoriteClickListener implements View.OnClickListener {

    final RecipeDetailActivity activity;

    FavoriteClickListener(RecipeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.favPending) {
            activity.showLongToast(ResourceUtils.getText(activity.getSelf(),
                    R.string.msg_dealing));
            return;
        }
        // Favorited and not favorited each map to the toggle that leaves that state.
        if (activity.favorited) {
            activity.toggleFavorite(false);
        } else {
            activity.toggleFavorite(true);
        }
    }
}
