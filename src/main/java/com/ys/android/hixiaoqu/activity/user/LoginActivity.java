/*
 * Hosts the register/login screens. It registers itself through AppUtils.setTopActivity, reads the
 * "isFromLogin" extra into a flag, and places a LoginContainerFragement in flPlaceHolder. Callers
 * can read or change the flag through getFromLogin and setFromLogin.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.fragement.login.LoginContainerFragement;
import com.ys.android.hixiaoqu.util.AppUtils;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * 注册　登录模块主界面
 * 
 */
public class LoginActivity extends BaseFragmentActivity {
	private boolean afterRegister = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.setTopActivity(this, this);
		setContentView(R.layout.activity_frame_layout);
		setupActionBar(ResourceUtils.getText(this, R.string.title_activity_login_register), true, false);

		if (getIntent().hasExtra("isFromLogin")) {
			// Only the exact string "True" sets the flag; a missing value falls back to "False".
			String fromLogin = getIntent().getExtras().getString("isFromLogin", "False");
			if (fromLogin.equals("True")) {
				afterRegister = true;
			}
		} else {
			afterRegister = false;
		}
		showLoginFragment();
	}

	private void showLoginFragment() {
		Fragment fragment = new LoginContainerFragement();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.flPlaceHolder, fragment);
		// commitAllowingStateLoss lets the replace go through even after the activity state has
		// been saved, at the cost of the transaction possibly being lost on restore.
		transaction.commitAllowingStateLoss();
	}

	public boolean getFromLogin() {
		return afterRegister;
	}

	public void setFromLogin(boolean flag) {
		afterRegister = flag;
	}

}
