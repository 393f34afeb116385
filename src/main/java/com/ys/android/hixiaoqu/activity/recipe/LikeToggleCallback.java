/*
 * Applies the server's answer to a like or unlike request on the recipe detail screen, where liked
 * records which way the request went. On success the like view is set to that state and a matching
 * toast is shown. On a rejected or failed request the view goes to the opposite state and an error
 * toast is shown. Both paths clear likePending at the end.
 */
package com.ys.android.hixiaoqu.activity.recipe;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class LikeToggleCallback implements ResultCallback<OperateResult> {
	
	final RecipeDetailActivity activity;
	final boolean liked;
	
	LikeToggleCallback(RecipeDetailActivity activity, boolean liked) {
		this.activity = activity;
		this.liked = liked;
	}

	@Override
	public void onSuccess(OperateResult value) {
		// A null result, or any success value other than the string true, counts as a rejection.
		if (value != null && value.getSuccess().equals("true")) {
			if (liked) {
				activity.updateLikeView(true);
				activity.showLongToast(ResourceUtils.getText(activity.getSelf(), R.string.set_liked_sucess));
			} else {
				activity.showLongToast(ResourceUtils.getText(activity.getSelf(), R.string.set_dislike_success));
				activity.updateLikeView(false);
			}
			
		} else {
			activity.showLongToast(ResourceUtils.getText(activity.getSelf(), R.string.toast_update_failed));
			
			if (liked) {
				activity.updateLikeView(false);
			} else {
				activity.updateLikeView(true);
			}
		}

		activity.likePending = false;
	}

	@Override
	public void onFailure(Integer errorCode, OperateResult result) {
		if (liked) {
			activity.updateLikeView(false);
		} else {
			activity.updateLikeView(true);
		}
		
		// The server's own message is shown when the result carries one.
		if (result != null && result.hasExpMsg()) {
			activity.showLongToast(result.getExpText());
		} else {
			activity.showLongToast(ResourceUtils.getText(activity.getSelf(), R.string.toast_update_failed));
		}

		activity.likePending = false;
	}

}
