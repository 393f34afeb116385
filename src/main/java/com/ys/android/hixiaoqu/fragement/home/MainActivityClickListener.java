/*
 * On click, fetches the old home fragment's host activity as a MainActivity and checks that it is
 * not null.
 */
package com.ys.android.hixiaoqu.fragement.home;

import android.view.View;

import com.ys.android.hixiaoqu.activity.MainActivity;

class MainActivityClickListener implements View.OnClickListener {

	final OldHomeCategoryFragement categoryFragment;
	MainActivityClickListener(OldHomeCategoryFragement fragement) {
		this.categoryFragment = fragement;
	}

	@Override
	public void onClick(View v) {
		MainActivity mActivity = (MainActivity) categoryFragment.getActivity();
		if (mActivity != null) {
		}
	}

}
