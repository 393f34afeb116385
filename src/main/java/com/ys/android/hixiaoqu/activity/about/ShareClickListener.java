/*
 * Shares the app from the about screen. On click it loads the share text and passes it to
 * `ShareHelper` with the activity's social service and share URL.
 */
package com.ys.android.hixiaoqu.activity.about;

import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.ShareHelper;

class ShareClickListener implements View.OnClickListener {

	 final AboutActivity activity;
	
	ShareClickListener(AboutActivity activity){	
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		
		// The hint text comes from resources, so translations apply to the shared message.
		String shareTextHint = ResourceUtils.getText(activity, R.string.share_app_text);
		shareText(shareTextHint);

	}
	
	private void shareText(String shareTextHint) {


		String shareUrl = activity.getShareUrl();

		// The last argument passed is null.
		ShareHelper.share(shareTextHint, activity.socialService, activity, shareUrl, null);
	
		

	}

}
