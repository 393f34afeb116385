/*
 * Handles the reply to a bind or unbind request for one social platform. It shows a toast saying
 * whether the account is now bound and tells the adapter to update that platform's controls. On
 * failure it shows the result's exception text when there is one, and otherwise a fixed message.
 */
package com.ys.android.hixiaoqu.adapter;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class ThirdPartyBindCallback implements ResultCallback<String> {

	final PersonListAdapter adapter;
	final SHARE_MEDIA media;

	ThirdPartyBindCallback(PersonListAdapter adapter, SHARE_MEDIA media) {
		this.adapter = adapter;
		this.media = media;
	}

	@Override
	public void onSuccess(String result) {
		boolean isBind = this.parseBindResult(result);
		if (isBind) {
			DialogUtil.showLongToast(this.adapter.context, ResourceUtils
					.getText(this.adapter.context, R.string.third_party_bind_msg));
		} else {
			DialogUtil.showLongToast(this.adapter.context, ResourceUtils
					.getText(this.adapter.context,
							R.string.third_party_unbind_msg));
		}
		this.adapter.updateThirdPartyUi(this.media, isBind);
	}

	@Override
	public void onFailure(Integer code, OperateResult result) {
		if (result != null && result.hasExpMsg()) {
			DialogUtil.showLongToast(this.adapter.context, result.getExpText());
		} else {
			DialogUtil.showLongToast(this.adapter.context, "绑定操作异常，请稍后重试");
		}
	}

	private boolean parseBindResult(String str) {
		// Case-insensitive match, so "True" or "TRUE" mean bound, while "false" or "1" mean
		// unbound.
		return str.toLowerCase().equals("True".toLowerCase());
	}
}
