/*
 * Handles the result of a form login started by LoginClickListener. On success it marks the
 * application as logged in, finishes the login activity, signs in to the chat service with a user
 * name built from the stored user info and a hash of the mobile number, and broadcasts the
 * "com.ys.android.hixiaoqu.login" action. On failure it shows the server's message, or a generic
 * login-failure text when there is none.
 */
package com.ys.android.hixiaoqu.fragement.login;

import android.content.Intent;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.modal.OperateResult;
import com.ys.android.hixiaoqu.modal.UserInfo;
import com.ys.android.hixiaoqu.service.ChatService;
import com.ys.android.hixiaoqu.task.callback.ResultCallback;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class LoginResultCallback implements ResultCallback<OperateResult> {
	
	final LoginClickListener loginClickListener;

	LoginResultCallback(LoginClickListener loginClickListener) {
		this.loginClickListener = loginClickListener;
	}

	@Override
	public void onSuccess(OperateResult operateResult) {
		// The loading message is removed first, on every outcome, so it never stays up after the
		// task ends.
		loginClickListener.fragment.dismissLoading(); 
		
		// The logged-in flag is set before the isAdded check, so the application state changes
		// even if the fragment has already detached.
		HiXiaoQuApplication.getInstance().setLoggedIn(true);
		if(loginClickListener.fragment.isAdded()){
			// finish() does not detach the fragment at once, so getActivity() still works for the
			// chat login and broadcast below.
			loginClickListener.fragment.getActivity().finish();
			
			UserInfo currentUser = AppUtils.getUserInfo(loginClickListener.fragment.getActivity());
			// With no stored user, the chat login is skipped but the page index and broadcast
			// still run.
			if(currentUser != null){
				
			   // 登陆Im Server
				String  username = ChatService.getInstance(loginClickListener.fragment.getActivity()).buildImUserName(currentUser.getMobileNo(),currentUser.getUserId());
				// The chat password is a hash of the mobile number, not the password the user
				// typed.
				String  password = ChatService.getInstance(loginClickListener.fragment.getActivity()).hashPassword(currentUser.getMobileNo().toString());
				ChatService.getInstance(loginClickListener.fragment.getActivity()).login(loginClickListener.fragment.getActivity(), username, password);			
			}
			
			if(loginClickListener.fragment.fromLoginActivity){
				HiXiaoQuApplication.getInstance().setPageIndex(0);
			}
			
			if(loginClickListener.fragment.isAdded()){
				Intent myIntent = new Intent();
				myIntent.setAction("com.ys.android.hixiaoqu.login");
				loginClickListener.fragment.getActivity().sendBroadcast(myIntent);
			}
		}
	}

	@Override
	public void onFailure(Integer errorCode, OperateResult expResult) {
		// Failure also dismisses the loading message first, so the user can try again.
		loginClickListener.fragment.dismissLoading();
		if (expResult != null && expResult.hasExpMsg()) {			
			loginClickListener.fragment.showLongToast(expResult.getExpText());
		}else{
			loginClickListener.fragment.showLongToast(ResourceUtils.getText(loginClickListener.fragment.getActivity(), R.string.login_failure));
		}
	}
	
}
