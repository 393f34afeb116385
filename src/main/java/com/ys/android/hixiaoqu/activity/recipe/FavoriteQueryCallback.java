/*
 * Applies the result of the initial favorite check to a RecipeDetailActivity. It sets the favorite
 * view from the result and clears favPending in every outcome, so the favorite button accepts
 * clicks again.
 */
package com.ys.android.hixiaoqu.activity.recipe;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

class FavoriteQueryCallback implements ResultCallback<OperateResult> {

    final RecipeDetailActivity activity;

    FavoriteQueryCallback(RecipeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(OperateResult data) {
        // Only the string "true" counts as favorited; a null result or any other value shows the
        // not-favorited state.
        if (data != null && data.getSuccess().equals("true")) {
            activity.updateFavView(true);
            // keep the favorite id, used to remove the favorite later
            activity.favId = data.getFavId();
        } else {
            activity.updateFavView(false);
        }
        activity.favPending = false;
    }

    @Override
    public void onFailure(Integer errCode, OperateResult data) {
        activity.updateFavView(false);
        activity.favPending = false;
    }
}
