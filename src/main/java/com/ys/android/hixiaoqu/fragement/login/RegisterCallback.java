/*
 * Reacts to the outcome of a registration started from the register click listener. On success
 * with a user id, it shows a toast, then starts a LoginTask with the mobile and password still in
 * the form, whose result goes to AfterRegisterCallback, and logs the same user into the chat
 * service. On failure it maps the server's error type to a string resource and shows it. Both
 * paths first dismiss the loading indicator and reset the fragment's registering flag.
 */
package com.ys.android.hixiaoqu.fragement.login;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.data.profile.LoginParams;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.UserInfo;
import com.ys.android.hixiaoqu.service.ChatService;
import com.ys.android.hixiaoqu.task.callback.UserCallback;
import com.ys.android.hixiaoqu.task.impl.LoginTask;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

class RegisterCallback implements UserCallback<UserInfo> {

	final RegisterClickListener owner;
	
	RegisterCallback(RegisterClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onRegisterSuccess(UserInfo result) {
		
		owner.fragment.dismissLoading();
		owner.fragment.registering = false;
		
		// A null user or a blank user id stops here, after the loading indicator and flag are
		// reset, with no toast and no login.
		if (this.isValidUser(result)) {

    		owner.fragment.showLongToast(ResourceUtils.getText(owner.fragment.getActivity(), R.string.register_finished));

    		// 自动登录
    		LoginTask loginTask = new LoginTask(owner.fragment.getActivity(), new AfterRegisterCallback(this));
    		// The login reads the form fields again rather than values from the result, so they
    		// must still hold what was registered.
    		LoginParams params = new LoginParams(
				owner.fragment.mobileEditText.getText().toString(), 
				owner.fragment.passwordEditText.getText().toString()
			);
    		
    		// loadingEnabled is set before showLoadingMessage, and the progress text reuses the
    		// registering string.
    		owner.fragment.loadingEnabled = true;
    		owner.fragment.showLoadingMessage(R.string.progress_registering);
    		// The chat login below is started right after execute, not from AfterRegisterCallback.
    		loginTask.execute(params);
    		
    		// 使用注册手机号和用户 ID 创建 IM 用户名 
    		String username = ChatService.getInstance( owner.fragment.getActivity()).buildImUserName(
    			owner.fragment.mobileEditText.getText().toString(), 
    			result.getUserId()
    		);
    		// The chat password is derived from the mobile number alone through hashPassword, not
    		// from the password the user typed.
    		String password = ChatService.getInstance( owner.fragment.getActivity()).hashPassword(
    			owner.fragment.mobileEditText.getText().toString()
    		);

    		// 登录环信
    		ChatService.getInstance( owner.fragment.getActivity()).login(owner.fragment.getActivity(), username, password);
    	}
	}

	/**
	 * True only for a non-null user whose id is not blank according to StringUtils.isBlank.
	 */
	private boolean isValidUser(UserInfo user) {
		return user != null && !StringUtils.isBlank(user.getUserId());
	}
	
	@Override
	public void onRegisterFailure(OperateResult result) {
		
		owner.fragment.dismissLoading();
		owner.fragment.registering = false;

		String msg = null;
		// Example: error type E002 selects auth_failure_reason_2, and E00IM selects
		// auth_failure_reason_5. Any other code, a null type or a null result selects
		// auth_failure_reason_4.
		if (result != null && result.getErrorType() != null) {
			String code = result.getErrorType();
			if (code.equals("E001")) {
				msg = ResourceUtils.getText(owner.fragment.getActivity(), R.string.auth_failure_reason_1);
			} else if (code.equals("E002")) {
				msg = ResourceUtils.getText(owner.fragment.getActivity(), R.string.auth_failure_reason_2);
			} else if (code.equals("E003")){ 
				msg = ResourceUtils.getText(owner.fragment.getActivity(), R.string.auth_failure_reason_3);
			}
			else if (code.equals("E00IM")) {
				msg = ResourceUtils.getText(owner.fragment.getActivity(), R.string.auth_failure_reason_5);
			}
			else{
				msg = ResourceUtils.getText(owner.fragment.getActivity(), R.string.auth_failure_reason_4);
			}
		} else {
			msg = ResourceUtils.getText(owner.fragment.getActivity(), R.string.auth_failure_reason_4);
		}
		
		// The mapped text is always shown. If the result also carries an exception message, a
		// second long toast follows it.
		owner.fragment.showToast(msg);
		if (result != null && result.hasExpMsg()) {
		    owner.fragment.showLongToast(result.getExpText());
		}
	}

}
