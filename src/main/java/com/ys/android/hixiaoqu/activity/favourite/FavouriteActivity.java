/*
 * Screen that sets up the action bar with the favourites title and back navigation, then places a
 * FavContainerFragement into the placeholder frame.
 */
package com.ys.android.hixiaoqu.activity.favourite;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.fragement.favourite.FavContainerFragement;
import com.ys.android.hixiaoqu.util.ResourceUtils;

/**
 * 我的收藏：按时间、按分类两个标签
 */
public class FavouriteActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favourite);
		setupActionBar(ResourceUtils.getText(this, R.string.menu_my_favourite), true, false);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.flPlaceHolder, new FavContainerFragement());
		// Replace rather than add means a recreated activity swaps out the restored fragment
		// instead of stacking a second one. Allowing state loss lets the commit go through even
		// after state was saved.
		transaction.commitAllowingStateLoss();
	}
}
