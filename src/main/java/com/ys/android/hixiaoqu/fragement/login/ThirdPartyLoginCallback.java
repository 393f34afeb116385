/*
 * Handles the result of the direct login that LoginFragement.loginDirectly starts after a
 * third-party check. A result whose success field reads "true" in any letter case logs in to the
 * chat service with a user name built from the returned mobile and user id and a hash of the
 * mobile, then finishes the activity. Any other result shows a third-party login error toast.
 */
package com.ys.android.hixiaoqu.fragement.login;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.service.ChatService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.DialogUtil;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class ThirdPartyLoginCallback implements ResultCallback<OperateResult> {
	
	final LoginFragement fragment;

	ThirdPartyLoginCallback(LoginFragement loginFragement) {
		this.fragment = loginFragement;
	}

	@Override
	public void onSuccess(OperateResult result) {
		if (isLoginSuccess(result)) {
			// Returns early when detached, because getActivity() would be null; the chat login is
			// then skipped as well.
			if(!fragment.isAdded()){
				return;
			}

			String  username = ChatService.getInstance(fragment.getActivity()).buildImUserName(result.getMobileNo(),
					result.getUserId());
			// As in the form login, the chat password is a hash of the mobile number.
			String  password = ChatService.getInstance(fragment.getActivity()).hashPassword(result.getMobileNo().toString());
			ChatService.getInstance(fragment.getActivity()).login(fragment.getActivity(), username,
					password);
			fragment.getActivity().finish();
		} else {
			DialogUtil.showLongToast(fragment.getActivity(), ResourceUtils.getText(fragment.getActivity(), R.string.login_by_third_party_login_error));
		}
	}

	private boolean isLoginSuccess(OperateResult result) {
		// Both sides are lowercased, so "TRUE", "True" and "true" all count as success; a null
		// result is treated as failure.
		return result != null && result.getSuccess().toLowerCase().equals("True".toLowerCase());
	}

	@Override
	public void onFailure(Integer errorCode, OperateResult expResult) {
		// No loading message is dismissed here, because ThirdPartyCheckCallback already removed it
		// before loginDirectly ran.
		if (expResult != null && expResult.hasExpMsg()) {			
			fragment.showLongToast(expResult.getExpText());
		}else{
			fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(), R.string.login_failure));
		}

	}

}
