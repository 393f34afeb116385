/*
 * Shows the shopping cart as a standalone screen with the action bar hidden, by putting a new
 * ShoppingCartFragment into R.id.flShoppingCart. It also registers itself with the application as
 * the previous activity.
 */
package com.ys.android.hixiaoqu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.ys.android.hixiaoqu.R;
import com.ys.android.hixiaoqu.activity.base.BaseFragmentActivity;
import com.ys.android.hixiaoqu.application.HiXiaoQuApplication;
import com.ys.android.hixiaoqu.fragement.shop.ShoppingCartFragment;

public class NewShoppingCartActivity extends BaseFragmentActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_shopping_cart);	
		getActionBar().hide();
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction(); 
		Fragment f = new ShoppingCartFragment();
		// replace rather than add swaps out any fragment already in the container.
		fragmentTransaction.replace(R.id.flShoppingCart, f);
		fragmentTransaction.commit();
		HiXiaoQuApplication.getInstance().setPreviousActivity(this);
	}
}
