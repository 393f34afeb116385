package com.ys.android.hixiaoqu.fragement.login;

import android.view.View;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.data.profile.LoginParams;
import com.ys.android.hixiaoqu.task.impl.LoginTask;

/**
 * Validates the login form and starts the login task.
 */
class LoginClickListener implements View.OnClickListener {


	final LoginFragement fragment;

	/**
	 * Instantiates a new login click listener.
	 *
	 * @param fragment the fragment
	 */
	LoginClickListener(LoginFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		int validateResult = fragment.validateForm();
		if(isFormValid(validateResult)){
			LoginTask  mLoginTask = new LoginTask(fragment.getActivity(), new LoginResultCallback(LoginClickListener.this));
			LoginParams params = new LoginParams(fragment.mobileEditText.getEditableText().toString(), fragment.passwordEditText.getEditableText().toString());
			fragment.showLoadingMessage(R.string.progress_logining);
			mLoginTask.execute( params);
		}
	}

	/**
	 * Checks if is form valid.
	 *
	 * @param validateResult the validate result
	 * @return true, if is form valid
	 */
	private boolean isFormValid(int validateResult) {
		return validateResult == 0;
	}
}
