/*
 * Runs when the register button is tapped. It validates the form, copies the form into a
 * LoginRequest and, for third-party sign-up, adds the stored platform profile before starting
 * AccountCreateTask. The fragment's registering flag blocks a second submit while one is pending.
 */
package com.ys.android.hixiaoqu.fragement.login;

import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.data.profile.LoginRequest;
import com.ys.android.hixiaoqu.modal.ThirdPartyUserInfo;
import com.ys.android.hixiaoqu.task.impl.AccountCreateTask;
import com.ys.android.hixiaoqu.util.ResourceUtils;

class RegisterClickListener implements View.OnClickListener {
	
	final RegisterFragement fragment;

	RegisterClickListener(RegisterFragement registerFragement) {
		this.fragment = registerFragement;
	}

	@Override
	public void onClick(View v) {

		// While a registration is pending, a second tap only shows the registering message.
		if(fragment.registering){
			fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(), R.string.progress_registering));
		}else{
			int validateResult = fragment.validateForm(); 
			if(validateResult == 0){
				AccountCreateTask  mAccountCreateTask = new AccountCreateTask(fragment.getActivity(), new RegisterCallback(RegisterClickListener.this));
				LoginRequest params = new LoginRequest();

				// The form values go into LoginRequest setters with unrelated names: mobile into
				// nickname, password into signature, user name into birthday and validation code
				// into gender.
				params.setNickname(fragment.mobileEditText.getText().toString());
				params.setSignature(fragment.passwordEditText.getText().toString());
				params.setBirthday(fragment.userNameEditText.getText().toString());
				params.setGender(fragment.validateCodeEditText.getText().toString());
				// verified carries the third-party flag, so it is true only for registrations
				// reached from a third-party login.
				params.setVerified(fragment.fromThirdParty);
				
				if(fragment.fromThirdParty){
					ThirdPartyUserInfo info = HiXiaoQuApplication.getInstance().getThirdPartyUserInfo();
					
					// Without stored profile info, the error text is shown through
					// showLoadingMessage, the task is not run and registering stays false.
					if(info == null){
						fragment.showLoadingMessage(R.string.login_by_third_party_info_error);
					}else{
						params.setEmail(info.getPlatformTypeCode());
						params.setWebsite(info.getUid());
						params.setAvatar(info.getProfileImageUrl());
						params.setPhone(info.getGender());
						params.setCompany(info.getDescription());
						
						// Loading is enabled and shown, and registering set, before execute, so
						// the flag already holds when the task starts.
						fragment.loadingEnabled = true;
						fragment.showLoadingMessage(R.string.progress_registering);
						fragment.registering = true;
						mAccountCreateTask.execute(params);
					}
					
				}else{
					fragment.loadingEnabled = true;
					fragment.showLoadingMessage(R.string.progress_registering);
					fragment.registering = true;
					mAccountCreateTask.execute(params);
				}
			}
		}
		
	}
}
