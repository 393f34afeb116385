/*
 * A deprecated screen that titles its action bar with the shopName extra and fills the frame
 * layout with a ShopInfoContainerFragment.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.fragement.shop.ShopInfoContainerFragment;

@Deprecated
public class OldShopInfoAcitivity extends BaseFragmentActivity {
	private String shopName = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frame_layout);
		// getExtras() is used directly, so the launching intent must carry extras that include a
		// shopName string.
		shopName = this.getIntent().getExtras().getString("shopName");
		setupActionBar(shopName, true, false);
		addContainerFragment();
	}
	private void addContainerFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		int containerId = R.id.flPlaceHolder;
		ShopInfoContainerFragment containerFragment = new ShopInfoContainerFragment();
		fragmentTransaction.replace(containerId, containerFragment);
		// commitAllowingStateLoss lets the replace go through even after state is saved, at the
		// cost of losing it on restore.
		fragmentTransaction.commitAllowingStateLoss();
	}
}
