/*
 * Builds the registration form: mobile, user name, password with confirmation, SMS validation code
 * and an agreement checkbox. When opened with the "PARAM_IS_FROM_THIRDPARTY" argument and a stored
 * third-party profile, it also shows that profile's avatar. ValidateTimer locks the get-code
 * button for 60 seconds once ValidateCodeClickListener starts it. RegisterClickListener reads the
 * package-private fields and the registering and fromThirdParty flags.
 */
package com.ys.android.hixiaoqu.fragement.login;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.modal.ThirdPartyUserInfo;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.StringUtils;

/**
 * The Class RegisterFragement.
 */
public class RegisterFragement extends BaseFragement {

	private static final boolean debug = true;

	/**
	 * Package-private so RegisterClickListener and ValidateCodeClickListener can read the entered
	 * values.
	 */
	EditText mobileEditText ;
	EditText userNameEditText ;
	EditText passwordEditText ;
	EditText validateCodeEditText ;
	private EditText  passwordConfirmEditText;

	private Button getValidateButton;
	private Button registerButton;

	private CheckBox agreeCheckBox;
	private TextView userAgreementView;
	private ImageView photoView;
	private DisplayImageOptions imageOptions;
	
	/**
	 * Created in bindListeners and started by ValidateCodeClickListener each time a code is
	 * requested.
	 */
	ValidateTimer validateTimer;

	/**
	 * Set to true by RegisterClickListener just before the account task runs; while true, further
	 * taps only show a toast.
	 */
	boolean registering = false;

	/**
	 * Read when RegisterClickListener builds the request and in initViews to decide whether to
	 * show the avatar.
	 */
	boolean fromThirdParty = false;
	/**
	 * Instantiates a new register fragement.
	 */
	public RegisterFragement() { 
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState); 
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The containsKey check keeps the default false when the fragment has no arguments or
		// lacks the key.
		if(getArguments() != null &&  getArguments().containsKey("PARAM_IS_FROM_THIRDPARTY")){
			// Must be read before initViews, which uses fromThirdParty to decide on the avatar.
			fromThirdParty = getArguments().getBoolean("PARAM_IS_FROM_THIRDPARTY",false);
		}
		
		View v = inflater.inflate(R.layout.register_fragement, container,false); 
		initViews(v);
		bindListeners(v); 
		return v;
	}

	private void initViews(View v) { 
		photoView = (ImageView) v.findViewById(R.id.ivPersonalPhoto);
		agreeCheckBox = (CheckBox) v.findViewById(R.id.cbIsAgree);
		userAgreementView = (TextView) v.findViewById(R.id.tvUserAgreement);
		
		getValidateButton = (Button)v.findViewById(R.id.btnGetValidate);
		registerButton = (Button)v.findViewById(R.id.btnRegister);

		mobileEditText = (EditText)v.findViewById(R.id.etMobile);
		userNameEditText = (EditText)v.findViewById(R.id.etUserName);
		passwordEditText = (EditText)v.findViewById(R.id.etPassword);
		passwordConfirmEditText = (EditText)v.findViewById(R.id.etPasswordConfirm);
		validateCodeEditText = (EditText)v.findViewById(R.id.etValiteCode);
		
		if(fromThirdParty){
			ThirdPartyUserInfo info = HiXiaoQuApplication.getInstance().getThirdPartyUserInfo();
			// Without stored profile info the photo view keeps the visibility set in the layout.
			if(info != null){
				photoView.setVisibility(View.VISIBLE);

				// RGB_565 stores 2 bytes per pixel instead of 4, halving the memory each cached
				// avatar takes.
				this.imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
				
				ImageLoader.getInstance().displayImage(info.getProfileImageUrl(), photoView, imageOptions);
				
			}
		}
	}

	private void bindListeners( View v) {
		// 1 * 60 * 1000 = 60000 ms in total with a tick every 1000 ms, so the button counts down
		// about 60 times.
		validateTimer = new ValidateTimer(1 * 60 * 1000, 1000);
		getValidateButton.setOnClickListener(new ValidateCodeClickListener(this));
		registerButton.setOnClickListener(new RegisterClickListener(this));
		userAgreementView.setOnClickListener(new UserAgreementClickListener(this));
	}

	class ValidateTimer extends CountDownTimer {

		/**
		 * Instantiates a new ValidateTimer.
		 *
		 * @param millisInFuture the millis in future
		 * @param countDownInterval the count down interval
		 */
		public ValidateTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Guards against the timer firing after the fragment is detached, when getActivity()
			// would be null.
			if(isAdded()){
				getValidateButton.setText(ResourceUtils.getText(RegisterFragement.this.getActivity(), R.string.login_resend_validate_code));
				// Makes the button tappable again after the countdown so a new code can be
				// requested.
				getValidateButton.setClickable(true);
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if(isAdded()){
				// Seconds come from integer division: 45300 ms left shows 45 followed by the
				// seconds label. The button is kept untappable on every tick.
				getValidateButton.setClickable(false);
				getValidateButton.setText( millisUntilFinished / 1000 + ResourceUtils.getText(RegisterFragement.this.getActivity(), R.string.login_second_label) +"");
			}
		}
	}

	/**
	 * Returns 0 when valid; otherwise 1 for any empty field, 2 for a password mismatch, 3 for a
	 * bad mobile number, 4 for a weak password and 5 when the agreement is not checked. Checks run
	 * in that order and only the first failure is shown as a toast.
	 */
	protected int validateForm() {

		if (StringUtils.isEmpty(mobileEditText.getEditableText()) || 
				StringUtils.isEmpty(userNameEditText.getEditableText())|| 
				StringUtils.isEmpty(passwordEditText.getEditableText())||
				StringUtils.isEmpty(passwordConfirmEditText.getEditableText())||
				StringUtils.isEmpty(validateCodeEditText.getEditableText())
		) {
			showLongToast(ResourceUtils.getText(RegisterFragement.this.getActivity(), R.string.form_not_finished));
			return 1;
		}

		// The comparison is exact and case-sensitive; "abc" and "abc " do not match.
		if( !(passwordEditText.getEditableText().toString().equals(passwordConfirmEditText.getEditableText().toString()))){
			showLongToast(ResourceUtils.getText(RegisterFragement.this.getActivity(), R.string.passwd_not_match));
			return 2;
		}else if( !StringUtils.isMobileNumber(mobileEditText.getEditableText().toString())){
			showLongToast(ResourceUtils.getText(RegisterFragement.this.getActivity(), R.string.mobileno_format_error));
			return 3;
		}else if( !StringUtils.isValidPassword(passwordEditText.getEditableText().toString())){
			showLongToast(ResourceUtils.getText(RegisterFragement.this.getActivity(), R.string.passwd_too_weak));
			return 4;
		}else if( !(agreeCheckBox.isChecked())){
			showLongToast(ResourceUtils.getText(RegisterFragement.this.getActivity(), R.string.user_agreement_not_ck));
			return 5;
		}

		return 0;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismisses any loading message left from a pending registration when the fragment is
		// destroyed.
		dismissLoading();
	} 

}
