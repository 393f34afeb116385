/*
 * Hosts MyCommentsContainerFragement in a plain container layout under a "my comments" action bar.
 */
package com.ys.android.hixiaoqu.activity.user;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.fragement.mime.MyCommentsContainerFragement;
import com.ys.android.hixiaoqu.util.ResourceUtils;

public class MyCommentActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_containerfragement);
		setupActionBar(ResourceUtils.getText(getActivityContext(), R.string.my_comments), true, false);
		showCommentsFragment();
	}
	
	private void showCommentsFragment() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		com.ys.android.hixiaoqu.fragement.mime.MyCommentsContainerFragement f = new MyCommentsContainerFragement();
		// replace removes any fragment already in flPlaceHolder, so a recreated activity shows a
		// fresh instance rather than a second copy.
		ft.replace(R.id.flPlaceHolder, f);
		// commitAllowingStateLoss lets the commit go through even after state has been saved, at
		// the cost of this change being lost if the activity is restored.
		ft.commitAllowingStateLoss();
	}

	private MyCommentActivity getActivityContext() {
		return this;
	}
}
