/*
 * Updates a message cell's upload progress from a SendProgressTimerTask by showing the bar and
 * percent text. On success it hides both; on failure it also shows the fail view and a toast. In
 * both end states it cancels the task's timer.
 */
package com.ys.android.hixiaoqu.adapter;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.R;

class SendProgressRunnable implements Runnable {

	final SendProgressTimerTask holder;

	SendProgressRunnable(SendProgressTimerTask progressHolder) {
		this.holder = progressHolder;
	}

	public void run() {
		this.holder.holder.progressBar.setVisibility(View.VISIBLE);
		this.holder.holder.percentText.setVisibility(View.VISIBLE);
		// For example, progress 40 shows "40%"; while the status is neither SUCCESS nor FAIL the
		// timer is left running.
		this.holder.holder.percentText.setText(this.holder.message.progress
				+ "%");
		if (this.holder.message.status == EMMessage.Status.SUCCESS) {
			this.holder.holder.progressBar.setVisibility(View.GONE);
			this.holder.holder.percentText.setVisibility(View.GONE);
			this.holder.timer.cancel();
		} else if (this.holder.message.status == EMMessage.Status.FAIL) {
			this.holder.holder.progressBar.setVisibility(View.GONE);
			this.holder.holder.percentText.setVisibility(View.GONE);
			this.holder.holder.failView.setVisibility(View.VISIBLE);
			Toast.makeText(
					this.holder.adapter.activity,
					this.holder.adapter.activity.getString(R.string.send_fail)
							+ this.holder.adapter.activity
									.getString(R.string.connect_failuer_toast),
					Toast.LENGTH_SHORT).show();
			this.holder.timer.cancel();
		}

	}
}
