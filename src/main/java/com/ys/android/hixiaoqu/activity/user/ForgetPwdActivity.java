/*
 * Reset-password form with mobile, new password, confirmation and validation-code fields. The
 * send-code and submit buttons each get a listener that receives this activity. Those listeners
 * can reach the package-visible inputs, resendTimer and validateForm. ResendCodeTimer counts down
 * 60 seconds in one-second ticks and relabels the get-code button, keeping it unclickable until
 * the countdown ends.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

/**
 * 设置新密码界面
 * 
 */
public class ForgetPwdActivity extends BaseFragmentActivity {
	EditText mobileInput;
	EditText passwordInput;
	private EditText passwordConfirmInput;
	EditText validateCodeInput;
	private Button getCodeButton;
	private Button submitButton;
	ResendCodeTimer resendTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_forget_pwd);
		setupActionBar(ResourceUtils.getText(this,
				R.string.title_activity_forget_pwd), true, false);
		bindViews();
		bindListeners();
	}

	private void bindListeners() {
		// 60 * 1000 ms gives a 60 s countdown with a 1000 ms tick; the timer is created here but
		// not started in this class.
		resendTimer = new ResendCodeTimer(60 * 1000, 1000);
		getCodeButton.setOnClickListener(new ForgetPwdSendCodeListener(this));
		submitButton.setOnClickListener(new ForgetPwdSubmitListener(this));
	}

	private void bindViews() {
		getCodeButton = (Button) findViewById(R.id.btnGetValidate);
		submitButton = (Button) findViewById(R.id.btnSubmitPwd);
		mobileInput = (EditText) findViewById(R.id.etMobile);
		passwordInput = (EditText) findViewById(R.id.etPassword);
		passwordConfirmInput = (EditText) findViewById(R.id.etPasswordConfirm);
		validateCodeInput = (EditText) findViewById(R.id.etValiteCode);
	}

	/**
	 * Gives validateForm and the inner timer a Context for ResourceUtils lookups.
	 */
	final Context activityContext() {
		return this;
	}

	/**
	 * Returns 0 when the form is valid, otherwise the code of the first failed check, with a
	 * toast. The codes are 1 for any empty field, 2 for mismatched passwords, 3 for a bad mobile
	 * format and 4 for a weak password. For example, passwords "abc" and "abd" return 2 even if
	 * the mobile is malformed.
	 */
	protected int validateForm() {
			if( StringUtils.isEmpty(mobileInput.getEditableText()) || 
				StringUtils.isEmpty(passwordInput.getEditableText()) ||
				StringUtils.isEmpty(passwordConfirmInput.getEditableText()) || 
				StringUtils.isEmpty(validateCodeInput.getEditableText())) {
				showLongToast(ResourceUtils.getText(activityContext(), R.string.form_reset_pwd_not_finished));
				return 1;
			} else if(!passwordInput.getEditableText().toString().equals(passwordConfirmInput.getEditableText().toString())){
				showLongToast(ResourceUtils.getText(activityContext(), R.string.passwd_not_match));
				return 2;
			} else if(!StringUtils.isMobileNumber(mobileInput.getEditableText().toString())){
				showLongToast(ResourceUtils.getText(activityContext(), R.string.mobileno_format_error));
				return 3;
			} else if(!StringUtils.isValidPassword(passwordInput.getEditableText().toString())){
				showLongToast(ResourceUtils.getText(activityContext(), R.string.passwd_too_weak));
				return 4;
			} 
			return 0;
	}

	class ResendCodeTimer extends CountDownTimer {

		public ResendCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * When the countdown ends, the button shows the resend label and can be clicked again.
		 */
		public void onFinish() {
			getCodeButton.setText(ResourceUtils.getText(activityContext(), R.string.login_resend_validate_code));
			getCodeButton.setClickable(true);
		}

		public void onTick(long millisUntilFinished) {
			getCodeButton.setClickable(false);
			// Integer division truncates, so 45999 ms left shows 45 followed by the seconds label.
			getCodeButton.setText(millisUntilFinished / 1000 + ResourceUtils.getText(activityContext(), R.string.login_second_label));
		}
	}

}
