/*
 * Handles the reply to a favorite add or remove request for a RecipeDetailActivity; favorite holds
 * the state that was requested. On success it applies that state, and for an add it stores the new
 * favorite id that a later remove sends. A refused request restores the previous state. Every path
 * shows a toast and clears favPending.
 */
package com.ys.android.hixiaoqu.activity.recipe;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * favorite action callback for recipe toggle
 */
class FavoriteToggleCallback implements ResultCallback<OperateResult> {
    final RecipeDetailActivity activity;
    final boolean favorite;

    FavoriteToggleCallback(RecipeDetailActivity activity, boolean favorite) {
        this.activity = activity;
        this.favorite = favorite;
    }

    @Override
    public void onSuccess(OperateResult response) {
        if (response != null && response.getSuccess().equals("true")) {
            activity.showLongToast(ResourceUtils.getText(activity.getSelf(),
                    R.string.operation_success));
            if (favorite) {
                activity.favId = response.getFavId();
                activity.updateFavView(true);
            } else {
                activity.updateFavView(false);
            }
        } else {
            // Restores the state from before the request: a refused add shows not favorited, and a
            // refused remove shows favorited.
            if (favorite) {
                activity.updateFavView(false);
            } else {
                activity.updateFavView(true);
            }
            activity.showLongToast(ResourceUtils.getText(activity.getSelf(),
                    R.string.operation_failed));
        }
        activity.favPending = false;
    }

    @Override
    public void onFailure(Integer errorCode, OperateResult response) {
        // On a failed call the view is left unchanged, and the toast prefers the response's
        // exception text over the generic failure message.
        if (response != null && response.hasExpMsg()) {
            activity.showLongToast(response.getExpText());
        } else {
            activity.showLongToast(ResourceUtils.getText(activity.getSelf(),
                    R.string.operation_failed));
        }
        activity.favPending = false;
    }
}
