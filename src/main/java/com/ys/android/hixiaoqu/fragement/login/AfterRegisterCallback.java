/*
 * Handles the automatic login that follows a successful registration. On success it dismisses the
 * loading indicator, finishes the current screen and opens the profile editor flagged as
 * post-registration. On failure it shows the server's exception text, or a generic login-failure
 * string. It reaches the fragment through the RegisterCallback that created it.
 */
package com.ys.android.hixiaoqu.fragement.login;

import android.content.Intent;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.user.EditUserActivity;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class AfterRegisterCallback implements ResultCallback<OperateResult> {

	final RegisterCallback registerCallback;
	
	AfterRegisterCallback(RegisterCallback registerCallback) {
		this.registerCallback = registerCallback;
	}

	@Override
	public void onSuccess(OperateResult result) {

		registerCallback.owner.fragment.dismissLoading();
		
		// The host activity is finished first. The editor screen is still launched afterwards
		// through the same fragment.
		registerCallback.owner.fragment.getActivity().finish();
		
		Intent intent = new Intent();
		intent.setClass(registerCallback.owner.fragment.getActivity(), EditUserActivity.class);
		intent.putExtra("isAfterRegister", true);
		registerCallback.owner.fragment.startActivity(intent);
		
		// The session is cleared only while the fragment is attached, because getActivity gives
		// null once it is detached.
		if (registerCallback.owner.fragment.isAdded()) {
			AppUtils.clearSession(registerCallback.owner.fragment.getActivity());
		}
	}

	@Override
	public void onFailure(Integer errorCode, OperateResult result) {

		registerCallback.owner.fragment.dismissLoading();
		
		// An exception message in the result takes priority. A null result or one without a
		// message falls back to the login_failure resource.
		if (result != null && result.hasExpMsg()) {
			registerCallback.owner.fragment.showLongToast(result.getExpText());
		} else {
			registerCallback.owner.fragment.showLongToast(ResourceUtils.getText(registerCallback.owner.fragment.getActivity(), R.string.login_failure));
		}
	}

}
