/*
 * Shows a single message passed in the launching intent, with its title in the action bar and its
 * summary as the body text.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.os.Bundle;
import android.widget.TextView;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.modal.UserMessage;
import com.ys.android.hixiaoqu.util.Preconditions;

public class MsgDetailActivity extends BaseFragmentActivity {

	private UserMessage message;

	private TextView titleView;

	private TextView contentView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.msg_detail);
		// Without extras, getExtras returns null and the next line throws.
		final Bundle ext = getIntent().getExtras();
		// The key must match the one MessageItemClickListener writes.
		message = (UserMessage) ext.get("pushMessageItem");
		Preconditions.requireNonNull(message, "push message item is null!");
		setupActionBar(message.getTitle(), true, false);
		
		showContent();
	}
	

	/**
	 * <p>
	 * Show message content
	 * </p>
	 */
	private void showContent() {
		contentView = (TextView) findViewCompat(R.id.tvPushContent);
		// The body shows the message summary, not a separate content field.
		contentView.setText(message.getSummary());
	}
}
