/*
 * Requests an SMS validation code for the mobile number entered on the register form. It starts
 * the 60-second button countdown, then sends the number to AuthCheckTask; ValidateCodeCallback
 * reports the result. An empty or malformed number only shows a toast.
 */
package com.ys.android.hixiaoqu.fragement.login;

import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.task.impl.AuthCheckTask;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

class ValidateCodeClickListener implements View.OnClickListener {
	
	final RegisterFragement fragment;

	ValidateCodeClickListener(RegisterFragement registerFragement) {
		this.fragment = registerFragement;
	}
	

	@Override
	public void onClick(View v) {
		if(isMobileValid()){
			// The countdown starts before the request is sent, so the button stays locked for the
			// full 60 seconds even if the request fails.
			fragment.validateTimer.start();
			AuthCheckTask mAuthCheckTask = new AuthCheckTask(fragment.getActivity(), new ValidateCodeCallback(ValidateCodeClickListener.this));
			ShopDetailRequest params = new ShopDetailRequest();
			// The mobile number travels in the request's avatarUrl field.
			params.setAvatarUrl(fragment.mobileEditText.getText().toString());
			mAuthCheckTask.execute(params);
		}else{
			fragment.showLongToast(ResourceUtils.getText(fragment.getActivity(), R.string.mobileno_not_set));
		}
		
	}

	/**
	 * Checks if is mobile valid.
	 *
	 * @return true, if is mobile valid
	 */
	private boolean isMobileValid() {
		// The empty check comes first, so the number format is only tested on non-empty text.
		return !StringUtils.isEmpty(fragment.mobileEditText.getEditableText()) && StringUtils.isMobileNumber(fragment.mobileEditText.getEditableText().toString());
	}
	
}
