/*
 * Drives the phone-and-password login form, the forgotten-password link and the QQ and Sina
 * sign-in buttons; each click goes to a small listener class that reads this fragment's fields.
 * Third-party sign-in runs as a callback chain through the AuthListener methods: a successful
 * authorization fetches platform info, that runs CheckThirdPartyLoginTask, and
 * ThirdPartyCheckCallback then calls goToRegister or loginDirectly. loginDirectly logs in with the
 * mobile and password stored in AppPreferences. Every step after an async result checks isAdded
 * first, because the fragment may already be detached.
 */
package com.ys.android.hixiaoqu.fragement.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.user.LoginActivity;
import com.ys.android.hixiaoqu.activity.user.RegisterActivity;
import com.ys.android.hixiaoqu.data.ShopDetailRequest;
import com.ys.android.hixiaoqu.data.profile.LoginParams;
import com.ys.android.hixiaoqu.fragement.base.BaseFragement;
import com.ys.android.hixiaoqu.task.callback.AuthListener;
import com.ys.android.hixiaoqu.task.impl.LoginTask;
import com.ys.android.hixiaoqu.task.impl.CheckThirdPartyLoginTask;
import com.ys.android.hixiaoqu.util.AppPreferences;
import com.ys.android.hixiaoqu.util.ResourceUtils;
import com.ys.android.hixiaoqu.util.SocialAuthHelper;
import com.ys.android.hixiaoqu.util.StringUtils;

import java.util.Map;

/**
 * The Class LoginFragement.
 */
public class LoginFragement extends BaseFragement implements AuthListener {

	/**
	 * Package-private so LoginClickListener can read the entered mobile and password.
	 */
	EditText mobileEditText ;
	EditText passwordEditText ;
	private TextView forgetPwdView;
	
	private Button loginButton ;
	private LinearLayout qqLoginLayout ;
	private LinearLayout sinaLoginLayout ;
	
	/**
	 * Read by LoginResultCallback; when true, a successful login resets the application's page
	 * index to 0.
	 */
	boolean fromLoginActivity = false;
	

	/**
	 * Instantiates a new login fragement.
	 */
	public LoginFragement() {  
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState); 
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.login_fragement, container,false);		 
		loadingEnabled = true;
		
		// Requires the host to be LoginActivity; any other activity makes this cast throw
		// ClassCastException.
		fromLoginActivity = ((LoginActivity)getActivity()).getFromLogin();
		initViews(v);		
		// Must follow initViews, since the listeners are set on the views it looks up.
		bindListeners();
		
		return v;
	}
	


	private void initViews(View v) { 
		mobileEditText = (EditText)v.findViewById(R.id.etMobile);
		passwordEditText = (EditText)v.findViewById(R.id.etPassword);
		forgetPwdView = (TextView)v.findViewById(R.id.tvForgetPwd);
		loginButton =  (Button)v.findViewById(R.id.btnLogin);
		qqLoginLayout = (LinearLayout)v.findViewById(R.id.llLoginByQQ);
		sinaLoginLayout = (LinearLayout)v.findViewById(R.id.llLoginBySinaWeiBo);

	}

	private void bindListeners() {
		forgetPwdView.setOnClickListener(new ForgetPwdClickListener(this));
		loginButton.setOnClickListener(new LoginClickListener(this));		
		qqLoginLayout.setOnClickListener(new QqLoginClickListener(this));		
		sinaLoginLayout.setOnClickListener(new SinaLoginClickListener(this));
	}
	
	/**
	 * Returns 0 when valid, 1 when either field is empty and 2 when the mobile is not a valid
	 * number, and shows a toast for each failure. Empty fields are checked first, so an empty form
	 * gives 1, never 2. LoginClickListener only tests for 0.
	 */
	final int validateForm() {
		if (StringUtils.isEmpty(mobileEditText.getEditableText()) || StringUtils.isEmpty(passwordEditText.getEditableText())) {
			showLongToast(ResourceUtils.getText(getActivity(), R.string.login_form_not_finished));
			return 1;
		}
         
		if (!StringUtils.isMobileNumber(mobileEditText.getEditableText().toString())) {
			showLongToast(ResourceUtils.getText(getActivity(), R.string.mobileno_format_error));
			return 2;
		}
		
		return 0;
	}
	
	/* (non-Javadoc)
	 * @see com.ys.android.hixiaoqu.task.callback.AuthListener#onValidateSuccess(com.umeng.socialize.bean.SHARE_MEDIA)
	 */
	@Override
	public void onValidateSuccess(SHARE_MEDIA platform) {
		Log.d("hixiaoqu", "thirdparty onValidateSuccess");
		// Authorization results arrive asynchronously; once the fragment is detached getActivity()
		// is null, so the info fetch is skipped.
		if(isAdded()){
		    SocialAuthHelper.fetchPlatformInfo(platform,getActivity(), this);
		}
	}

	/* (non-Javadoc)
	 * @see com.ys.android.hixiaoqu.task.callback.AuthListener#onGetInfoSuccess(com.umeng.socialize.bean.SHARE_MEDIA, java.util.Map)
	 */
	@Override
	public void onGetInfoSuccess(SHARE_MEDIA platform, Map<String, Object> info) {
		Log.d("hixiaoqu", "thirdparty onGetInfoSuccess");
        if(isAdded()){
        	showLoadingMessage(R.string.login_by_third_party_check_register);
            CheckThirdPartyLoginTask mTask = new CheckThirdPartyLoginTask(getActivity(), new ThirdPartyCheckCallback(this));
			// The request object is sent with none of its fields set.
			mTask.execute(new ShopDetailRequest()); 
        }
	}

	/**
	 * Login directly.
	 */
	final void loginDirectly() {
		Log.d("hixiaoqu", "thirdparty loginDirectly");
		String mobile = AppPreferences.getUserMobile(getActivity());
		String password = AppPreferences.getPassword(getActivity());
		LoginTask mLoginTask = new LoginTask(getActivity(), new ThirdPartyLoginCallback(this));
		mLoginTask.execute(new LoginParams(mobile, password,true));
	}

	/**
	 * Go to register.
	 */
	final void goToRegister() {
		Log.d("hixiaoqu", "thirdparty goToRegister");
		Intent intent = new Intent();
		intent.setClass(getActivity(), RegisterActivity.class);
		// Same key that RegisterFragement reads from its arguments to turn on third-party
		// registration.
		intent.putExtra("PARAM_IS_FROM_THIRDPARTY", true);
    	getActivity().startActivity(intent);
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any loading message still showing when the fragment goes away, for example if a
        // task was still running.
        dismissLoading();
	}
}
