/*
 * Shows the app's about screen: it fills in the installed version and distribution channel and
 * puts a share button in a custom action bar. `onCreate` inflates the layout and the action bar
 * first, then binds the text views and the share click. Both bind steps depend on that order.
 */
package com.ys.android.hixiaoqu.activity.about;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.ResourceUtils;

public class AboutActivity extends BaseFragmentActivity {

	/**
	 * Package-visible so `ShareClickListener` can pass this social-sharing service to
	 * `ShareHelper`.
	 */
	final UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
	private View actionBarView;
	private TextView versionNameView;
	private TextView channelNameView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// Keeps the inflated action-bar view, because the share icon lives in it and not in the
		// activity layout.
		actionBarView = setupActionBarWithLayout(ResourceUtils.getText(this, R.string.title_activity_about),
				R.layout.action_bar_about, false);
		bindVersionInfo();
		bindShareButton();
	}

	private void bindShareButton() {
		View shareView = actionBarView.findViewById(R.id.ivShare);
		shareView.setOnClickListener(new ShareClickListener(this));
	}

	/**
	 * Returns a fixed address that `ShareClickListener` attaches to every share.
	 */
	final String getShareUrl() {
		return "http://www.community-share.example/mobile";
	}

	private void bindVersionInfo() {
		String channel = AppUtils.getUmengChannel(this);
		versionNameView = (TextView) findViewById(R.id.tvVersionName);
		channelNameView = (TextView) findViewById(R.id.tvChannelName);
		// The version name gets a "v" prefix, so a version name of 1.2 displays as "v1.2".
		versionNameView.setText("v" + AppUtils.getAppVersionName(this));
		// Wraps the channel name in full-width parentheses with a short label.
		channelNameView.setText("（来自" + channel + "）");
	}

}
