/*
 * Shows a MimeFragement in the frame placeholder, under an action bar whose title comes from
 * resources. The fragment is created and swapped in during onCreate.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.fragement.mime.MimeFragement;
import com.ys.android.hixiaoqu.util.ResourceUtils;

public class MimeActivity extends BaseFragmentActivity {

	private FragmentTransaction transaction;

	private MimeFragement mimeFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frame_layout);
		setupActionBar(
				ResourceUtils.getText(this, R.string.title_activity_personal_center), true, false);
		showMimeFragment();
	}

	/**
	 * <p>
	 * Show Mime view
	 * </p>
	 */
	private void showMimeFragment() {
		transaction = getSupportFragmentManager().beginTransaction();
		mimeFragment = new MimeFragement();
		// replace removes whatever fragment already occupies flPlaceHolder.
		transaction.replace(R.id.flPlaceHolder, mimeFragment);
		// Unlike commit, this does not throw if the state has already been saved, but the change
		// can be lost on restore.
		transaction.commitAllowingStateLoss();
	}
}
