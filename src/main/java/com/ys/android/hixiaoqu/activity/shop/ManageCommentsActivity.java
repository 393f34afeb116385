/*
 * Shows the comment-management screen: it sets up an action bar with the manage-comments title,
 * uses the shared frame layout, and places a new ManageCommentsContainerFragment in its
 * placeholder.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.fragement.shop.ManageCommentsContainerFragment;
import com.ys.android.hixiaoqu.util.ResourceUtils;

public class ManageCommentsActivity extends BaseFragmentActivity {
	private ManageCommentsContainerFragment commentsFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar(ResourceUtils.getText(getActivity(),
				R.string.manage_comments_title), true, false);
		setContentView(R.layout.activity_frame_layout);
		
		showCommentsFragment();
	}
	
	/**
	 * Each onCreate call replaces whatever fragment is in the placeholder with a new container
	 * fragment.
	 */
	private void showCommentsFragment() {
		FragmentTransaction transaction = getSupportFragmentManager()
	            .beginTransaction();
		
		commentsFragment = new ManageCommentsContainerFragment();
		transaction.replace(R.id.flPlaceHolder, commentsFragment);
		// A plain commit is used here, which, unlike commitAllowingStateLoss, throws if the
		// activity state has already been saved.
		transaction.commit();
	}

	private Activity getActivity() {
		return this;
	}
}
