/*
 * Handles the Sina Weibo bind button, doing nothing when the adapter has no context. An account
 * that is already bound gets a confirmation dialog first. Otherwise the click starts
 * SocialAuthHelper.login for SINA with the adapter's context and the adapter.
 */
package com.ys.android.hixiaoqu.adapter;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.SocialAuthHelper;

class SinaBindClickListener implements View.OnClickListener {

	final PersonListAdapter adapter;

	SinaBindClickListener(PersonListAdapter personAdapter) {
		this.adapter = personAdapter;
	}

	public void onClick(View v) {
		if (this.adapter.context != null) {
			if (this.adapter.userInfo.isSinaWeiBoBind()) {
				SinaUnbindCallback callback = new SinaUnbindCallback(this);
				DialogUtil.showEffectDialog(this.adapter.context, "解除新浪微博绑定",
						"解除绑定后将无法通过新浪微博登陆，确定吗？", false,
						callback, null);
			} else {
				SocialAuthHelper.login(SHARE_MEDIA.SINA, this.adapter.context,
						this.adapter);
			}
		}

	}
}
