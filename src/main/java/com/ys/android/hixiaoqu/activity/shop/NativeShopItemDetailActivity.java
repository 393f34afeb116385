/*
 * Shows one shop item's details by placing a ShopItemDetailFragment in the frame layout, under an
 * action bar that carries a cart badge and a share icon. The badge count comes from the shared
 * count in HiXiaoQuApplication. It is reread at creation, on every resume and whenever the
 * fragment calls onRefresh. A result flagged as coming from a comment bumps the fragment's comment
 * count.
 */
package com.ys.android.hixiaoqu.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.activity.user.LoginActivity;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.fragement.shop.ShopItemDetailFragment;
import com.ys.android.hixiaoqu.view.shoppingCart.ShoppingCartIconView;

public class NativeShopItemDetailActivity extends BaseFragmentActivity implements ShopItemDetailFragment.RefreshListener {
	String shopItemName = "";
	String shopItemId = "";

	View actionBarView;
	ShopItemDetailFragment detailFragment;
	FragmentTransaction fragmentTransaction;
	final UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share");	
	private ShoppingCartIconView cartIconView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frame_layout);
		// Extras are read first because the action bar title uses shopItemName, which stays empty
		// without its extra; shopItemId is read unconditionally and is null when absent.
		readIntentExtras();
		actionBarView = setupActionBarWithLayout(shopItemName, R.layout.action_bar_shop_item, false);
		initViews();
		// Must run after initViews, which assigns cartIconView.
		bindListeners();
	}

	private void readIntentExtras() {
		if(getIntent().hasExtra("shopItemName")) {
			shopItemName = getIntent().getStringExtra("shopItemName");
		}
		shopItemId = getIntent().getStringExtra("shopItemId");
	}

	private void initViews() {		
		//put action bar icons
		cartIconView = (ShoppingCartIconView) actionBarView.findViewById(R.id.ivShoppingCart);
		refreshCartBadge();
		
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		detailFragment = new ShopItemDetailFragment();
		detailFragment.setRefreshListener(this);

		fragmentTransaction.replace(R.id.flPlaceHolder, detailFragment);
		// commitAllowingStateLoss commits even after the activity's state has been saved, so the
		// replace may be lost if the activity is later restored.
		fragmentTransaction.commitAllowingStateLoss();
	}

	private void bindListeners() {		
		cartIconView.setOnClickListener(new ShopItemDetailCartListener(this));
		actionBarView.findViewById(R.id.ivShare).setOnClickListener(new ShareItemClickListener(this));
	}

	final String getItemName() {
		return detailFragment != null ? detailFragment.getCoverPhotoUrl() : "";
	}
	final String getItemId() {
		return detailFragment != null ? detailFragment.getShareUrl() : "";
	}
	final void openLogin() {
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		startActivity(intent);		 
	}

	@Override
	public void onRefresh() {
		refreshCartBadge();
	}
	
	private void refreshCartBadge() {
		Integer count = HiXiaoQuApplication.getInstance().getCount();
		cartIconView.setItemCount(count.intValue());
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshCartBadge();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a non-null result intent with flag_data_from_comment true and RESULT_OK changes the
		// count; everything else is ignored.
		if(data != null
				&& data.getBooleanExtra("flag_data_from_comment", false)) {
			if(resultCode == RESULT_OK && detailFragment != null) {
				detailFragment.increaseCommentCount();
			}
		}
	}

}
