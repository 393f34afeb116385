/*
 * Hosts a RegisterFragement in the frame placeholder under a register title. It passes the
 * third-party flag from the launching intent on to the fragment.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.fragement.login.RegisterFragement;
import com.ys.android.hixiaoqu.util.ResourceUtils;

public class RegisterActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frame_layout);
		setupActionBar(ResourceUtils.getText(this, R.string.title_activity_register), true, false);
		showRegisterFragment();
	}

	private void showRegisterFragment() {
		FragmentTransaction transaction = this.getSupportFragmentManager()
				.beginTransaction();

		Fragment registerFragment = new RegisterFragement();
		Bundle args = new Bundle();
		// The flag is copied under the same key and defaults to false when the intent lacks it.
		args.putBoolean("PARAM_IS_FROM_THIRDPARTY", 
				getIntent().getBooleanExtra(
						"PARAM_IS_FROM_THIRDPARTY", false));
		registerFragment.setArguments(args);
		// replace removes any fragment already in flPlaceHolder.
		transaction.replace(R.id.flPlaceHolder, registerFragment);
		// Unlike commit, this does not throw after the state is saved, but the change can be lost
		// on restore.
		transaction.commitAllowingStateLoss();
	}
}
