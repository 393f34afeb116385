/*
 * Tells RecipeDetailActivity whether the recipe is liked. Only a non-null result whose success
 * flag is the string "true" shows it liked; any other result, and any failure, shows it not liked.
 */
package com.ys.android.hixiaoqu.activity.recipe;

import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;

class LikeQueryCallback implements ResultCallback<OperateResult> {
	
	final RecipeDetailActivity activity;
	
	LikeQueryCallback(RecipeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(OperateResult value) {
		if (value != null && value.getSuccess().equals("true")) {
			activity.updateLikeView(true);
		} else {
			activity.updateLikeView(false);
		}
		
		// Cleared on success and on failure alike.
		activity.likePending = false;
	}

	@Override
	public void onFailure(Integer errorCode, OperateResult result) {
		activity.updateLikeView(false);
		activity.likePending = false;
		
		if (result != null && result.hasExpMsg()) {
			activity.showLongToast(result.getExpText());
		}
	}

}
