/*
 * Confirm action of the unbind dialog. It makes the same SocialAuthHelper.login call for SINA as
 * the bind path, using the parent listener's adapter.
 */
package com.ys.android.hixiaoqu.adapter;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ys.android.hixiaoqu.task.callback.DialogCallback;
import com.ys.android.hixiaoqu.util.SocialAuthHelper;

class SinaUnbindCallback implements DialogCallback {

	final SinaBindClickListener parent;

	SinaUnbindCallback(SinaBindClickListener bindClickListener) {
		this.parent = bindClickListener;
	}

	@Override
	public void onConfirm() {
		SocialAuthHelper.login(SHARE_MEDIA.SINA, this.parent.adapter.context,
				this.parent.adapter);
	}
}
