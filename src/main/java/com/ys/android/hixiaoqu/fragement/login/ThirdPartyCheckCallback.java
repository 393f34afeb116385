/*
 * Receives the answer of CheckThirdPartyLoginTask, which LoginFragement runs after fetching the
 * third-party profile. After dismissing the loading message, a "False" answer sends the user to
 * registration and any other answer logs in directly with the stored credentials. A failure shows
 * the server's message or a third-party-info error text.
 */
package com.ys.android.hixiaoqu.fragement.login;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * The Class ThirdPartyCheckCallback.
 */
class ThirdPartyCheckCallback implements ResultCallback<String> {

	final LoginFragement fragment;

	/**
	 * Instantiates a new third party check callback.
	 *
	 * @param loginFragement the login fragement
	 */
	ThirdPartyCheckCallback(LoginFragement loginFragement) {
		this.fragment = loginFragement;
	}

	/* (non-Javadoc).
	 * @see com.ys.android.hixiaoqu.task.callback.ResultCallback#onSuccess(java.lang.Object)
	 */
	@Override
	public void onSuccess(String result) {
		fragment.dismissLoading(); 
		// Only the exact string "False" leads to registration; "false", "True" or any other text
		// takes the direct-login path, and a null result throws NullPointerException.
		if(result.equals("False")){
			fragment.goToRegister();
		}else{
			fragment.loginDirectly();
		}
	}

	/* (non-Javadoc).
	 * @see com.ys.android.hixiaoqu.task.callback.ResultCallback#onFailure(java.lang.Integer, com.ys.android.hixiaoqu.modal.OperateResult)
	 */
	@Override
	public void onFailure(Integer errorCode, OperateResult expResult) {
		// Failure dismisses the loading message as well, so the user can try again.
		fragment.dismissLoading();
		if (expResult != null && expResult.hasExpMsg()) {			
			fragment.showLongToast(expResult.getExpText());
		}else{
			fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(), R.string.login_by_third_party_info_error));
		}

	}

}
