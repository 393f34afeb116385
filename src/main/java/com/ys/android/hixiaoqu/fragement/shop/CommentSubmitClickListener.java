/*
 * Click handler for a comment submit button: a logged-in user with valid input submits, others are
 * prompted or sent to login.
 */
package com.ys.android.hixiaoqu.fragement.shop;

import android.view.View;
import android.widget.Toast;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class CommentSubmitClickListener implements View.OnClickListener {
	final ShopItemCommentFragment fragment;

	CommentSubmitClickListener(final ShopItemCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (AppUtils.hasUserToken(fragment.getActivity())) {
			// checkCommentInput must return 0 for the input to count as valid; any other value
			// shows the prompt toast.
			boolean canSubmit = fragment.checkCommentInput() == 0 ? true : false;
			if (canSubmit) {
				fragment.submitComment();
			} else {
				Toast.makeText(
						fragment.getActivity(),
						ResourceUtils.getText(fragment.getActivity(),
								R.string.please_input_comment),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			// Without a user token nothing is checked or submitted; the login screen opens
			// instead.
			fragment.openLogin();
		}

	}
}
