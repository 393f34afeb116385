/*
 * On click, hides the old home fragment's welcome layout with GONE, so the layout also gives up
 * its space.
 */
package com.ys.android.hixiaoqu.fragement.home;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {

	final OldHomeCategoryFragement categoryFragment;

	HideViewClickListener(OldHomeCategoryFragement fragement) {
		this.categoryFragment = fragement;
	}

	@Override
	public void onClick(View v) {
		categoryFragment.welcomeLayout.setVisibility(View.GONE);

	}

}
