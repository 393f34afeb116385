package com.ys.android.hixiaoqu.activity.user;

import android.widget.RatingBar;

/**
 * Shows the words for the stars the user gives.
 */
class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
	final EditCommentActivity activity;

	RatingChangeListener(EditCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		activity.setRatingLevel((int) rating);
	}
}
